/*
 * Inflates or wraps the pickup-and-delivery screen layout and resolves each view it needs into a
 * final, non-null field, so callers reach the widgets without doing their own lookups. Both
 * inflate overloads end in bind. bind looks up each id below the root in a fixed order, turns the
 * two included sub-layouts into their own binding objects, and only then calls the private
 * constructor. Nothing is cached or shared between instances, so each call yields a fresh binding
 * tied to one view tree. A layout that lacks any expected id fails the whole bind with an
 * exception naming that id, rather than returning a partly filled object.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityPickupDeliveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout deliveryDateLayout;

  @NonNull
  public final Spinner deliveryDateSpinner;

  @NonNull
  public final TextView deliveryDateTextView;

  @NonNull
  public final LinearLayout deliveryDateTimeLayout;

  @NonNull
  public final LinearLayout deliveryTimeLayout;

  @NonNull
  public final Spinner deliveryTimeSpinner;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final EditText emailEdittext;

  @NonNull
  public final LinearLayout emailNotificationLayout;

  @NonNull
  public final EditText firstNameEdittext;

  @NonNull
  public final EditText lastNameEdittext;

  /**
   * Holds a binding built from the included loading layout's root view, not the raw View; the
   * views inside that include are reached through this object rather than as fields here.
   */
  @NonNull
  public final LayoutLoadingBinding layoutLoading;

  @NonNull
  public final Button nextStepButton;

  @NonNull
  public final RecyclerView orderPickupRecyclerView;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final LinearLayout phoneCallNotificationLayout;

  @NonNull
  public final EditText phoneEdittext;

  @NonNull
  public final Button pickReplacementButton;

  @NonNull
  public final TextView pickupAtAddressTextView;

  @NonNull
  public final TextView pickupNoDate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final LinearLayout smsNotificationLayout;

  /**
   * Same pattern as layoutLoading: during bind, the included toolbar's view is wrapped by its own
   * binding class.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * argument; the constructor just stores the references and checks nothing itself.
   */
  private ActivityPickupDeliveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout deliveryDateLayout, @NonNull Spinner deliveryDateSpinner,
      @NonNull TextView deliveryDateTextView, @NonNull LinearLayout deliveryDateTimeLayout,
      @NonNull LinearLayout deliveryTimeLayout, @NonNull Spinner deliveryTimeSpinner,
      @NonNull TextView deliveryTimeTextView, @NonNull CheckBox emailCheckBox,
      @NonNull EditText emailEdittext, @NonNull LinearLayout emailNotificationLayout,
      @NonNull EditText firstNameEdittext, @NonNull EditText lastNameEdittext,
      @NonNull LayoutLoadingBinding layoutLoading, @NonNull Button nextStepButton,
      @NonNull RecyclerView orderPickupRecyclerView, @NonNull CheckBox phoneCallCheckBox,
      @NonNull LinearLayout phoneCallNotificationLayout, @NonNull EditText phoneEdittext,
      @NonNull Button pickReplacementButton, @NonNull TextView pickupAtAddressTextView,
      @NonNull TextView pickupNoDate, @NonNull ScrollView scrollView, @NonNull CheckBox smsCheckBox,
      @NonNull LinearLayout smsNotificationLayout, @NonNull ToolbarLayoutBackBinding toolbar) {
    this.rootView = rootView;
    this.deliveryDateLayout = deliveryDateLayout;
    this.deliveryDateSpinner = deliveryDateSpinner;
    this.deliveryDateTextView = deliveryDateTextView;
    this.deliveryDateTimeLayout = deliveryDateTimeLayout;
    this.deliveryTimeLayout = deliveryTimeLayout;
    this.deliveryTimeSpinner = deliveryTimeSpinner;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.emailCheckBox = emailCheckBox;
    this.emailEdittext = emailEdittext;
    this.emailNotificationLayout = emailNotificationLayout;
    this.firstNameEdittext = firstNameEdittext;
    this.lastNameEdittext = lastNameEdittext;
    this.layoutLoading = layoutLoading;
    this.nextStepButton = nextStepButton;
    this.orderPickupRecyclerView = orderPickupRecyclerView;
    this.phoneCallCheckBox = phoneCallCheckBox;
    this.phoneCallNotificationLayout = phoneCallNotificationLayout;
    this.phoneEdittext = phoneEdittext;
    this.pickReplacementButton = pickReplacementButton;
    this.pickupAtAddressTextView = pickupAtAddressTextView;
    this.pickupNoDate = pickupNoDate;
    this.scrollView = scrollView;
    this.smsCheckBox = smsCheckBox;
    this.smsNotificationLayout = smsNotificationLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for a standalone tree with no parent, where the caller installs the returned root itself.
   */
  @NonNull
  public static ActivityPickupDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent only supplies layout params. Attaching is done separately
    // below, so the returned root is the inflated view and not the parent, which LayoutInflater
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_pickup_delivery, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws only after the view is already in the
    // parent.
    return bind(root);
  }

  /**
   * Each lookup assigns id first and then calls ViewBindings.findChildViewById on rootView, so
   * after a break the variable still holds the id that failed. For example, if every view exists
   * except smsCheckBox, the block gets through scrollView, sets id to R.id.smsCheckBox, gets null,
   * breaks, and the message names smsCheckBox. When several ids are missing, only the first in
   * this sequence is reported.
   */
  @NonNull
  public static ActivityPickupDeliveryBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.deliveryDateLayout;
      LinearLayout deliveryDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateLayout == null) {
        break missingId;
      }

      id = R.id.deliveryDateSpinner;
      Spinner deliveryDateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateSpinner == null) {
        break missingId;
      }

      id = R.id.deliveryDateTextView;
      TextView deliveryDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateTextView == null) {
        break missingId;
      }

      id = R.id.deliveryDateTimeLayout;
      LinearLayout deliveryDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTimeLayout;
      LinearLayout deliveryTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTimeSpinner;
      Spinner deliveryTimeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeSpinner == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      TextView deliveryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTextView == null) {
        break missingId;
      }

      id = R.id.emailCheckBox;
      CheckBox emailCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (emailCheckBox == null) {
        break missingId;
      }

      id = R.id.emailEdittext;
      EditText emailEdittext = ViewBindings.findChildViewById(rootView, id);
      if (emailEdittext == null) {
        break missingId;
      }

      id = R.id.emailNotificationLayout;
      LinearLayout emailNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEdittext;
      EditText firstNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdittext == null) {
        break missingId;
      }

      id = R.id.lastNameEdittext;
      EditText lastNameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdittext == null) {
        break missingId;
      }

      // The include is found as a plain View by its include id and then handed to
      // LayoutLoadingBinding.bind, so only the include's own id is checked here.
      id = R.id.layout_loading;
      View layout_loading = ViewBindings.findChildViewById(rootView, id);
      if (layout_loading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layoutLoading = LayoutLoadingBinding.bind(layout_loading);

      id = R.id.nextStepButton;
      Button nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.order_pickup_recycler_view;
      RecyclerView orderPickupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderPickupRecyclerView == null) {
        break missingId;
      }

      id = R.id.phoneCallCheckBox;
      CheckBox phoneCallCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallCheckBox == null) {
        break missingId;
      }

      id = R.id.phoneCallNotificationLayout;
      LinearLayout phoneCallNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneCallNotificationLayout == null) {
        break missingId;
      }

      id = R.id.phoneEdittext;
      EditText phoneEdittext = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdittext == null) {
        break missingId;
      }

      id = R.id.pickReplacementButton;
      Button pickReplacementButton = ViewBindings.findChildViewById(rootView, id);
      if (pickReplacementButton == null) {
        break missingId;
      }

      id = R.id.pickupAtAddressTextView;
      TextView pickupAtAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (pickupAtAddressTextView == null) {
        break missingId;
      }

      id = R.id.pickupNoDate;
      TextView pickupNoDate = ViewBindings.findChildViewById(rootView, id);
      if (pickupNoDate == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smsCheckBox;
      CheckBox smsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (smsCheckBox == null) {
        break missingId;
      }

      id = R.id.smsNotificationLayout;
      LinearLayout smsNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsNotificationLayout == null) {
        break missingId;
      }

      // The toolbar include is handled like layout_loading: a plain View lookup, then wrapping by
      // ToolbarLayoutBackBinding.bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      // Reached only when every lookup succeeded. The ConstraintLayout cast happens here, after
      // all lookups, so a root of another type fails with a ClassCastException only once every id
      // has been found.
      return new ActivityPickupDeliveryBinding((ConstraintLayout) rootView, deliveryDateLayout,
          deliveryDateSpinner, deliveryDateTextView, deliveryDateTimeLayout, deliveryTimeLayout,
          deliveryTimeSpinner, deliveryTimeTextView, emailCheckBox, emailEdittext,
          emailNotificationLayout, firstNameEdittext, lastNameEdittext, binding_layoutLoading,
          nextStepButton, orderPickupRecyclerView, phoneCallCheckBox, phoneCallNotificationLayout,
          phoneEdittext, pickReplacementButton, pickupAtAddressTextView, pickupNoDate, scrollView,
          smsCheckBox, smsNotificationLayout, binding_toolbar);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // The NullPointerException reports a required view that was not found, not a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
