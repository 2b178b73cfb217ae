/*
 * Binds the store_info_fragment layout, rooted at a NestedScrollView, to eleven typed fields of
 * text views and linear layouts. inflate builds the layout without attaching it, optionally adds
 * it to a parent and passes the root to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one it cannot find, so a returned instance never has a
 * null field. The binding only exposes views; it does not fill phoneNumbers or workPeriods with
 * content.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class StoreInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailTitle;

  @NonNull
  public final TextView phoneNumberTitle;

  @NonNull
  public final LinearLayout phoneNumbers;

  @NonNull
  public final LinearLayout storeInfo;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout workPeriods;

  @NonNull
  public final TextView workPeriodsTitle;

  /**
   * Only bind calls this, after every view has been found, with arguments in field order.
   */
  private StoreInfoFragmentBinding(@NonNull NestedScrollView rootView, @NonNull TextView address,
      @NonNull TextView addressTitle, @NonNull TextView description, @NonNull TextView email,
      @NonNull TextView emailTitle, @NonNull TextView phoneNumberTitle,
      @NonNull LinearLayout phoneNumbers, @NonNull LinearLayout storeInfo, @NonNull TextView title,
      @NonNull LinearLayout workPeriods, @NonNull TextView workPeriodsTitle) {
    this.rootView = rootView;
    this.address = address;
    this.addressTitle = addressTitle;
    this.description = description;
    this.email = email;
    this.emailTitle = emailTitle;
    this.phoneNumberTitle = phoneNumberTitle;
    this.phoneNumbers = phoneNumbers;
    this.storeInfo = storeInfo;
    this.title = title;
    this.workPeriods = workPeriods;
    this.workPeriodsTitle = workPeriodsTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so LayoutInflater returns the layout's root, not parent, which bind
    // needs; passing parent still gives the root LayoutParams built from it.
    View root = inflater.inflate(R.layout.store_info_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked from address to workPeriodsTitle, and only the first missing one is reported:
   * with both email and title absent, the message names email.
   */
  @NonNull
  public static StoreInfoFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.address;
      // A null result means no view under rootView has this id; a view of an unrelated class under
      // the id fails the typed assignment with ClassCastException.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_title;
      TextView addressTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.phone_number_title;
      TextView phoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.phone_numbers;
      LinearLayout phoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumbers == null) {
        break missingId;
      }

      id = R.id.store_info;
      LinearLayout storeInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.workPeriods;
      LinearLayout workPeriods = ViewBindings.findChildViewById(rootView, id);
      if (workPeriods == null) {
        break missingId;
      }

      id = R.id.workPeriodsTitle;
      TextView workPeriodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (workPeriodsTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a NestedScrollView
      // fails here with ClassCastException.
      return new StoreInfoFragmentBinding((NestedScrollView) rootView, address, addressTitle,
          description, email, emailTitle, phoneNumberTitle, phoneNumbers, storeInfo, title,
          workPeriods, workPeriodsTitle);
    }
    // id still holds the id that failed, and getResourceName turns it into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
