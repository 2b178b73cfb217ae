/*
 * Binds the product discount layout, whose views are inflated straight into a caller-supplied
 * parent rather than under a root of their own. The only inflate overload requires that parent,
 * inflates into it, then binds the parent itself. rootView is therefore typed as plain View and
 * needs no cast, and all seven add-to-cart and counter views are searched for in the parent's
 * subtree. Every field of a returned binding is non-null.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ProductDiscountLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate that is the parent itself, so getRoot
   * returns the caller's own container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  @NonNull
  public final ConstraintLayout addToCartCounterLayoutMain;

  @NonNull
  public final AppCompatTextView itemCountTextView;

  @NonNull
  public final LinearLayout layoutAddToCart;

  @NonNull
  public final ImageView minusImageView;

  @NonNull
  public final ImageView plusImageView;

  @NonNull
  public final TextView textAddToCart;

  private ProductDiscountLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout addToCartCounterLayout,
      @NonNull ConstraintLayout addToCartCounterLayoutMain,
      @NonNull AppCompatTextView itemCountTextView, @NonNull LinearLayout layoutAddToCart,
      @NonNull ImageView minusImageView, @NonNull ImageView plusImageView,
      @NonNull TextView textAddToCart) {
    this.rootView = rootView;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.addToCartCounterLayoutMain = addToCartCounterLayoutMain;
    this.itemCountTextView = itemCountTextView;
    this.layoutAddToCart = layoutAddToCart;
    this.minusImageView = minusImageView;
    this.plusImageView = plusImageView;
    this.textAddToCart = textAddToCart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDiscountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because inflating into a null parent would leave nothing to bind; the
    // message names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, so there is no
    // attachToParent choice here.
    inflater.inflate(R.layout.product_discount_layout, parent);
    // Binds parent rather than the inflated result, so lookups search everything under parent,
    // including children that were there before inflation.
    return bind(parent);
  }

  @NonNull
  public static ProductDiscountLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in declaration order from addToCartCounterLayout to text_add_to_cart. If
    // itemCountTextView is the first one missing, the two layouts before it are found and id holds
    // R.id.itemCountTextView at the break.
    missingId: {
      id = R.id.addToCartCounterLayout;
      LinearLayout addToCartCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayout == null) {
        break missingId;
      }

      id = R.id.addToCartCounterLayoutMain;
      ConstraintLayout addToCartCounterLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayoutMain == null) {
        break missingId;
      }

      id = R.id.itemCountTextView;
      AppCompatTextView itemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.layout_add_to_cart;
      LinearLayout layoutAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddToCart == null) {
        break missingId;
      }

      id = R.id.minusImageView;
      ImageView minusImageView = ViewBindings.findChildViewById(rootView, id);
      if (minusImageView == null) {
        break missingId;
      }

      id = R.id.plusImageView;
      ImageView plusImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusImageView == null) {
        break missingId;
      }

      id = R.id.text_add_to_cart;
      TextView textAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (textAddToCart == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new ProductDiscountLayoutBinding(rootView, addToCartCounterLayout,
          addToCartCounterLayoutMain, itemCountTextView, layoutAddToCart, minusImageView,
          plusImageView, textAddToCart);
    }
    // Builds the message from the resource name of the failed id, such as
    // package:id/minusImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
