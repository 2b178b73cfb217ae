/*
 * Binds the nine child views of the item_order_history layout beneath a ConstraintLayout root: six
 * TextViews, an ImageView, a FrameLayout and a nested ConstraintLayout. inflate creates the layout
 * and hands its root to bind. bind checks each id in a fixed order and throws NullPointerException
 * naming the first one absent, so a returned binding never holds a null view. Four of the ids use
 * snake_case, so a field name does not always match its id name.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderDateTextView;

  /**
   * Bound as a ConstraintLayout, so the layout must declare order_history_action_button with that
   * class or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout orderHistoryActionButton;

  @NonNull
  public final ImageView orderHistoryButtonIcon;

  @NonNull
  public final TextView orderHistoryButtonText;

  @NonNull
  public final FrameLayout orderHistoryItemStatusLayout;

  @NonNull
  public final TextView orderIdTextView;

  @NonNull
  public final TextView orderTotalTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView storeTitleTextView;

  /**
   * Private; bind is the only caller and passes views that have already passed their null checks.
   */
  private ItemOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderDateTextView, @NonNull ConstraintLayout orderHistoryActionButton,
      @NonNull ImageView orderHistoryButtonIcon, @NonNull TextView orderHistoryButtonText,
      @NonNull FrameLayout orderHistoryItemStatusLayout, @NonNull TextView orderIdTextView,
      @NonNull TextView orderTotalTextView, @NonNull TextView statusTextView,
      @NonNull TextView storeTitleTextView) {
    this.rootView = rootView;
    this.orderDateTextView = orderDateTextView;
    this.orderHistoryActionButton = orderHistoryActionButton;
    this.orderHistoryButtonIcon = orderHistoryButtonIcon;
    this.orderHistoryButtonText = orderHistoryButtonText;
    this.orderHistoryItemStatusLayout = orderHistoryItemStatusLayout;
    this.orderIdTextView = orderIdTextView;
    this.orderTotalTextView = orderTotalTextView;
    this.statusTextView = statusTextView;
    this.storeTitleTextView = storeTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, not parent. The
    // parent then only supplies layout parameters, and addView does the attachment, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order. With orderDateTextView present but both
      // order_history_button_icon and statusTextView missing, the message names
      // order_history_button_icon.
      id = R.id.orderDateTextView;
      TextView orderDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderDateTextView == null) {
        break missingId;
      }

      // This id maps to the field orderHistoryActionButton, but a failure message shows the
      // resource name order_history_action_button, not the field name.
      id = R.id.order_history_action_button;
      ConstraintLayout orderHistoryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryActionButton == null) {
        break missingId;
      }

      id = R.id.order_history_button_icon;
      ImageView orderHistoryButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryButtonIcon == null) {
        break missingId;
      }

      id = R.id.order_history_button_text;
      TextView orderHistoryButtonText = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryButtonText == null) {
        break missingId;
      }

      id = R.id.order_history_item_status_layout;
      FrameLayout orderHistoryItemStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryItemStatusLayout == null) {
        break missingId;
      }

      id = R.id.orderIdTextView;
      TextView orderIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderIdTextView == null) {
        break missingId;
      }

      id = R.id.orderTotalTextView;
      TextView orderTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalTextView == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.storeTitleTextView;
      TextView storeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here
      // even after every child was found.
      return new ItemOrderHistoryBinding((ConstraintLayout) rootView, orderDateTextView,
          orderHistoryActionButton, orderHistoryButtonIcon, orderHistoryButtonText,
          orderHistoryItemStatusLayout, orderIdTextView, orderTotalTextView, statusTextView,
          storeTitleTextView);
    }
    // The message uses getResourceName, so it shows the full resource name of the failed id rather
    // than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
