/*
 * Wraps the item_available_shipping layout: a ConstraintLayout root with address, price and
 * price-description TextViews, an image and an inner ConstraintLayout. Both inflate overloads
 * create the tree and pass its root to bind, which alone calls the private constructor. bind looks
 * up the five children by ID in order and throws naming the first absent one. Fields are final, so
 * each reference stays fixed for the binding's lifetime.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ItemAvailableShippingBinding implements ViewBinding {
  /**
   * Root of the item, cast from the View passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemShippingAddressTextView;

  @NonNull
  public final ImageView itemShippingImage;

  @NonNull
  public final TextView itemShippingPriceDescriptionView;

  @NonNull
  public final TextView itemShippingPriceTextView;

  /**
   * Bound from the view with ID layout, not from an ID named layout_2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  private ItemAvailableShippingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemShippingAddressTextView, @NonNull ImageView itemShippingImage,
      @NonNull TextView itemShippingPriceDescriptionView,
      @NonNull TextView itemShippingPriceTextView, @NonNull ConstraintLayout layout_2) {
    this.rootView = rootView;
    this.itemShippingAddressTextView = itemShippingAddressTextView;
    this.itemShippingImage = itemShippingImage;
    this.itemShippingPriceDescriptionView = itemShippingPriceDescriptionView;
    this.itemShippingPriceTextView = itemShippingPriceTextView;
    this.layout_2 = layout_2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvailableShippingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvailableShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView below.
    View root = inflater.inflate(R.layout.item_available_shipping, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableShippingBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still holding that ID, so only the first
    // absent view, checked from the address text through to the inner layout, is reported.
    missingId: {
      id = R.id.item_shipping_address_text_view;
      TextView itemShippingAddressTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemShippingAddressTextView == null) {
        break missingId;
      }

      id = R.id.item_shipping_image;
      ImageView itemShippingImage = ViewBindings.findChildViewById(rootView, id);
      if (itemShippingImage == null) {
        break missingId;
      }

      id = R.id.item_shipping_price_description_view;
      TextView itemShippingPriceDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (itemShippingPriceDescriptionView == null) {
        break missingId;
      }

      id = R.id.item_shipping_price_text_view;
      TextView itemShippingPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemShippingPriceTextView == null) {
        break missingId;
      }

      // The inner layout is found by ID layout and stored in the field layout_2.
      id = R.id.layout;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemAvailableShippingBinding((ConstraintLayout) rootView,
          itemShippingAddressTextView, itemShippingImage, itemShippingPriceDescriptionView,
          itemShippingPriceTextView, layout2);
    }
    // The failed ID's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
