/*
 * Gives typed access to the views of the shipping details layout: two buttons, two constraint
 * containers, a recycler list and two included sub-layouts. Both inflate methods end in bind,
 * which resolves each child by id in declaration order and wraps the loading and toolbar includes
 * in their own bindings. Only then does it call the private constructor. A missing child ends the
 * lookups and is reported by resource name through a NullPointerException.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityOrderShippingDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final Button buttonPickup;

  /**
   * A ConstraintLayout nested inside the root, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutButton;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final LayoutLoadingBinding layoutLoadingShippingDetails;

  @NonNull
  public final RecyclerView shippingDetailsRecyclerView;

  @NonNull
  public final ToolbarLayoutBackBinding toolbar1;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private ActivityOrderShippingDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull Button buttonPickup,
      @NonNull ConstraintLayout layoutButton, @NonNull ConstraintLayout layoutEmpty,
      @NonNull LayoutLoadingBinding layoutLoadingShippingDetails,
      @NonNull RecyclerView shippingDetailsRecyclerView,
      @NonNull ToolbarLayoutBackBinding toolbar1) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.buttonPickup = buttonPickup;
    this.layoutButton = layoutButton;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoadingShippingDetails = layoutLoadingShippingDetails;
    this.shippingDetailsRecyclerView = shippingDetailsRecyclerView;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderShippingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderShippingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attachment happens through
    // addView, so bind receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_order_shipping_details, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderShippingDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here to the error path with id still holding the failing resource
    // id.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_pickup;
      Button buttonPickup = ViewBindings.findChildViewById(rootView, id);
      if (buttonPickup == null) {
        break missingId;
      }

      id = R.id.layout_button;
      ConstraintLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      ConstraintLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_loading_shipping_details;
      // The included loading layout is found as a plain View and wrapped by
      // LayoutLoadingBinding.bind just below.
      View layoutLoadingShippingDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadingShippingDetails == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_layoutLoadingShippingDetails = LayoutLoadingBinding.bind(layoutLoadingShippingDetails);

      id = R.id.shipping_details_recycler_view;
      RecyclerView shippingDetailsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (shippingDetailsRecyclerView == null) {
        break missingId;
      }

      // The id here is toolbar1, the same as the field name.
      id = R.id.toolbar1;
      View toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding binding_toolbar1 = ToolbarLayoutBackBinding.bind(toolbar1);

      // Casts the root to ConstraintLayout only after all seven children were found.
      return new ActivityOrderShippingDetailsBinding((ConstraintLayout) rootView, buttonNext,
          buttonPickup, layoutButton, layoutEmpty, binding_layoutLoadingShippingDetails,
          shippingDetailsRecyclerView, binding_toolbar1);
    }
    // Turns the id of the first missing child into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
