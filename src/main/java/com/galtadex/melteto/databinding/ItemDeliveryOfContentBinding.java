/*
 * Holds direct references to the views of the item_delivery_of_content layout under a LinearLayout
 * root. These include two spinners, an EditText, three CheckBoxes, a Switch, an ImageView, a
 * Button and several TextViews and LinearLayouts. Callers get an instance either from inflate,
 * which builds the layout and passes its root to bind, or from bind on a root that is already
 * inflated. bind looks up all eighteen child ids in a fixed order and stops at the first one it
 * cannot find, so a binding exists only when every child view was found.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemDeliveryOfContentBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to LinearLayout, so a layout whose top
   * element has another class fails with ClassCastException during bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button applyThisOptionForAllMarketButton;

  @NonNull
  public final LinearLayout deliveryDateLayout;

  @NonNull
  public final Spinner deliveryDateSpinner;

  @NonNull
  public final TextView deliveryDateTextView;

  @NonNull
  public final EditText deliveryInstructionsEdittext;

  @NonNull
  public final TextView deliveryNoDate;

  @NonNull
  public final LinearLayout deliveryTimeLayout;

  @NonNull
  public final Spinner deliveryTimeSpinner;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final CheckBox emailCheckBox;

  @NonNull
  public final LinearLayout emailNotificationLayout;

  @NonNull
  public final ImageView infoImageView;

  @NonNull
  public final CheckBox phoneCallCheckBox;

  @NonNull
  public final LinearLayout phoneCallNotificationLayout;

  /**
   * Bound as a Switch, not a CheckBox, so callers reach this view through the Switch API whatever
   * its field name suggests.
   */
  @NonNull
  public final Switch rushDeliveryCheckBox;

  @NonNull
  public final LinearLayout rushDeliveryLayout;

  @NonNull
  public final CheckBox smsCheckBox;

  @NonNull
  public final LinearLayout smsNotificationLayout;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null; it only stores the references.
   */
  private ItemDeliveryOfContentBinding(@NonNull LinearLayout rootView,
      @NonNull Button applyThisOptionForAllMarketButton,
      @NonNull LinearLayout deliveryDateLayout, @NonNull Spinner deliveryDateSpinner,
      @NonNull TextView deliveryDateTextView, @NonNull EditText deliveryInstructionsEdittext,
      @NonNull TextView deliveryNoDate, @NonNull LinearLayout deliveryTimeLayout,
      @NonNull Spinner deliveryTimeSpinner, @NonNull TextView deliveryTimeTextView,
      @NonNull CheckBox emailCheckBox, @NonNull LinearLayout emailNotificationLayout,
      @NonNull ImageView infoImageView, @NonNull CheckBox phoneCallCheckBox,
      @NonNull LinearLayout phoneCallNotificationLayout, @NonNull Switch rushDeliveryCheckBox,
      @NonNull LinearLayout rushDeliveryLayout, @NonNull CheckBox smsCheckBox,
      @NonNull LinearLayout smsNotificationLayout) {
    this.rootView = rootView;
    this.applyThisOptionForAllMarketButton = applyThisOptionForAllMarketButton;
    this.deliveryDateLayout = deliveryDateLayout;
    this.deliveryDateSpinner = deliveryDateSpinner;
    this.deliveryDateTextView = deliveryDateTextView;
    this.deliveryInstructionsEdittext = deliveryInstructionsEdittext;
    this.deliveryNoDate = deliveryNoDate;
    this.deliveryTimeLayout = deliveryTimeLayout;
    this.deliveryTimeSpinner = deliveryTimeSpinner;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.emailCheckBox = emailCheckBox;
    this.emailNotificationLayout = emailNotificationLayout;
    this.infoImageView = infoImageView;
    this.phoneCallCheckBox = phoneCallCheckBox;
    this.phoneCallNotificationLayout = phoneCallNotificationLayout;
    this.rushDeliveryCheckBox = rushDeliveryCheckBox;
    this.rushDeliveryLayout = rushDeliveryLayout;
    this.smsCheckBox = smsCheckBox;
    this.smsNotificationLayout = smsNotificationLayout;
  }

  /**
   * Returns the same view that was passed to bind, so attaching it or setting it as content uses
   * the whole inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller must add it.
   */
  @NonNull
  public static ItemDeliveryOfContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to the inflater with attachToRoot always false. That lets the parent
   * supply layout parameters while the inflater still returns this layout's own root, which bind
   * needs. When attachment is requested it happens afterwards through addView, which throws
   * NullPointerException if parent is null.
   */
  @NonNull
  public static ItemDeliveryOfContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_delivery_of_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs no inflation; it expects a root built from this layout and throws
   * NullPointerException when any required child id cannot be found under rootView.
   */
  @NonNull
  public static ItemDeliveryOfContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the code after the block report which view was
      // absent. For example, if both deliveryDateSpinner and smsCheckBox are missing, the block
      // exits at the third lookup and the message names only deliveryDateSpinner.
      id = R.id.applyThisOptionForAllMarketButton;
      // The local variable's type fixes the expected class; a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      Button applyThisOptionForAllMarketButton = ViewBindings.findChildViewById(rootView, id);
      if (applyThisOptionForAllMarketButton == null) {
        break missingId;
      }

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

      id = R.id.deliveryInstructionsEdittext;
      EditText deliveryInstructionsEdittext = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInstructionsEdittext == null) {
        break missingId;
      }

      id = R.id.deliveryNoDate;
      TextView deliveryNoDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveryNoDate == null) {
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

      id = R.id.emailNotificationLayout;
      LinearLayout emailNotificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailNotificationLayout == null) {
        break missingId;
      }

      id = R.id.infoImageView;
      ImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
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

      id = R.id.rushDeliveryCheckBox;
      // Expects a Switch under this id; a CheckBox there would fail the type check at this
      // assignment.
      Switch rushDeliveryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (rushDeliveryCheckBox == null) {
        break missingId;
      }

      id = R.id.rushDeliveryLayout;
      LinearLayout rushDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (rushDeliveryLayout == null) {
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

      // Reached only when all eighteen lookups succeeded; the cast still requires the layout's
      // root element to be a LinearLayout.
      return new ItemDeliveryOfContentBinding((LinearLayout) rootView,
          applyThisOptionForAllMarketButton, deliveryDateLayout, deliveryDateSpinner,
          deliveryDateTextView, deliveryInstructionsEdittext, deliveryNoDate, deliveryTimeLayout,
          deliveryTimeSpinner, deliveryTimeTextView, emailCheckBox, emailNotificationLayout,
          infoImageView, phoneCallCheckBox, phoneCallNotificationLayout, rushDeliveryCheckBox,
          rushDeliveryLayout, smsCheckBox, smsNotificationLayout);
    }
    // Converts the numeric id into its full resource name, so the message identifies the view by
    // name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException to match the null lookup result, with the resource name
    // appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
