/*
 * Holds typed references to the views of the item_cart_product layout, so callers reach each one
 * without their own findViewById calls. Instances come only from bind, either on an already
 * inflated view or through inflate, which inflates the layout and then hands its root to bind.
 * bind looks up twenty child ids in a fixed order and throws a NullPointerException naming the
 * first id it cannot find, so any binding it returns has every field set. The root is exposed
 * through getRoot as a ConstraintLayout, and the object keeps no other state.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

import io.melteto.product.EachLbSwitchView;
import io.melteto.product.ProductCountingView;

public final class ItemCartProductBinding implements ViewBinding {

  /**
   * Private, so callers reach the root only through getRoot; bind fills it by casting the view it
   * was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout addToCartCounterLayoutFree;

  /**
   * ProductCountingView and EachLbSwitchView come from io.melteto.product, so the layout must hold
   * those classes under these ids or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ProductCountingView cartProductDiscountView;

  @NonNull
  public final TextView cartProductEachPriceTextView;

  @NonNull
  public final EachLbSwitchView cartProductEtalonSwitchLayout;

  @NonNull
  public final TextView cartProductItemPriceTTextView;

  @NonNull
  public final TextView cartProductOzTextView;

  @NonNull
  public final TextView cartProductTotalPriceTextView;

  @NonNull
  public final TextView cartProductUnitOldPriceTextView;

  @NonNull
  public final TextView cartProductUnitPriceTextView;

  @NonNull
  public final ImageView discountImageView;

  @NonNull
  public final TextView discountItemCountTextView;

  @NonNull
  public final ImageView discountItemImageView;

  @NonNull
  public final ConstraintLayout discountLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under this id must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView itemCountTextViewFree;

  @NonNull
  public final TextView itemProductApproxWeight;

  @NonNull
  public final ConstraintLayout layoutProduct;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final ImageView removeItemImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so bind is the only way to create a binding; the arguments arrive in the same order
   * as the lookups in bind.
   */
  private ItemCartProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout addToCartCounterLayoutFree,
      @NonNull ProductCountingView cartProductDiscountView,
      @NonNull TextView cartProductEachPriceTextView,
      @NonNull EachLbSwitchView cartProductEtalonSwitchLayout,
      @NonNull TextView cartProductItemPriceTTextView, @NonNull TextView cartProductOzTextView,
      @NonNull TextView cartProductTotalPriceTextView,
      @NonNull TextView cartProductUnitOldPriceTextView,
      @NonNull TextView cartProductUnitPriceTextView, @NonNull ImageView discountImageView,
      @NonNull TextView discountItemCountTextView, @NonNull ImageView discountItemImageView,
      @NonNull ConstraintLayout discountLayout, @NonNull ImageView imageView,
      @NonNull AppCompatTextView itemCountTextViewFree, @NonNull TextView itemProductApproxWeight,
      @NonNull ConstraintLayout layoutProduct, @NonNull LinearLayout modificationsLayout,
      @NonNull ImageView removeItemImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.addToCartCounterLayoutFree = addToCartCounterLayoutFree;
    this.cartProductDiscountView = cartProductDiscountView;
    this.cartProductEachPriceTextView = cartProductEachPriceTextView;
    this.cartProductEtalonSwitchLayout = cartProductEtalonSwitchLayout;
    this.cartProductItemPriceTTextView = cartProductItemPriceTTextView;
    this.cartProductOzTextView = cartProductOzTextView;
    this.cartProductTotalPriceTextView = cartProductTotalPriceTextView;
    this.cartProductUnitOldPriceTextView = cartProductUnitOldPriceTextView;
    this.cartProductUnitPriceTextView = cartProductUnitPriceTextView;
    this.discountImageView = discountImageView;
    this.discountItemCountTextView = discountItemCountTextView;
    this.discountItemImageView = discountItemImageView;
    this.discountLayout = discountLayout;
    this.imageView = imageView;
    this.itemCountTextViewFree = itemCountTextViewFree;
    this.itemProductApproxWeight = itemProductApproxWeight;
    this.layoutProduct = layoutProduct;
    this.modificationsLayout = modificationsLayout;
    this.removeItemImageView = removeItemImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, the class bind cast the root
   * to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams; the caller
   * supplies them when adding the view to a container.
   */
  @NonNull
  public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it build LayoutParams from the layout's attributes, while false keeps
    // the call returning the inflated root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.item_cart_product, parent, false);
    // Attaching is done here by hand so bind still receives the item's own root; parent must be
    // non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout with every id below somewhere under it, or the call ends
   * in ClassCastException at the cast or NullPointerException at the throw.
   */
  @NonNull
  public static ItemCartProductBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below can name the missing view.
    int id;
    // The labeled block lets any null lookup jump past the constructor to the error code after the
    // block; only a run through all twenty checks reaches the return.
    missingId: {
      id = R.id.addToCartCounterLayoutFree;
      // findChildViewById is generic, so the assignment target picks the type; a view of another
      // class under this id throws ClassCastException instead of yielding null.
      LinearLayout addToCartCounterLayoutFree = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayoutFree == null) {
        break missingId;
      }

      id = R.id.cart_product_discount_view;
      ProductCountingView cartProductDiscountView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductDiscountView == null) {
        break missingId;
      }

      id = R.id.cart_product_each_price_text_view;
      TextView cartProductEachPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductEachPriceTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_etalon_switch_layout;
      EachLbSwitchView cartProductEtalonSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartProductEtalonSwitchLayout == null) {
        break missingId;
      }

      id = R.id.cart_product_item_price_t_text_view;
      TextView cartProductItemPriceTTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductItemPriceTTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_oz_text_view;
      TextView cartProductOzTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductOzTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_total_price_text_view;
      TextView cartProductTotalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductTotalPriceTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_unit_old_price_text_view;
      TextView cartProductUnitOldPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductUnitOldPriceTextView == null) {
        break missingId;
      }

      id = R.id.cart_product_unit_price_text_view;
      TextView cartProductUnitPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductUnitPriceTextView == null) {
        break missingId;
      }

      // Lookups run in this order, so when several ids are missing only the earliest is reported;
      // with both discountImageView and titleTextView absent, the message names discountImageView.
      id = R.id.discountImageView;
      ImageView discountImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountImageView == null) {
        break missingId;
      }

      id = R.id.discountItemCountTextView;
      TextView discountItemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountItemCountTextView == null) {
        break missingId;
      }

      id = R.id.discountItemImageView;
      ImageView discountItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (discountItemImageView == null) {
        break missingId;
      }

      id = R.id.discountLayout;
      ConstraintLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemCountTextViewFree;
      AppCompatTextView itemCountTextViewFree = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTextViewFree == null) {
        break missingId;
      }

      id = R.id.item_product_approx_weight;
      TextView itemProductApproxWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemProductApproxWeight == null) {
        break missingId;
      }

      id = R.id.layout_product;
      ConstraintLayout layoutProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutProduct == null) {
        break missingId;
      }

      id = R.id.modificationsLayout;
      LinearLayout modificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modificationsLayout == null) {
        break missingId;
      }

      id = R.id.removeItemImageView;
      ImageView removeItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (removeItemImageView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root is taken from rootView itself, not looked up by id, and the cast fails on a root
      // of any other type even when all ids were found.
      return new ItemCartProductBinding((ConstraintLayout) rootView, addToCartCounterLayoutFree,
          cartProductDiscountView, cartProductEachPriceTextView, cartProductEtalonSwitchLayout,
          cartProductItemPriceTTextView, cartProductOzTextView, cartProductTotalPriceTextView,
          cartProductUnitOldPriceTextView, cartProductUnitPriceTextView, discountImageView,
          discountItemCountTextView, discountItemImageView, discountLayout, imageView,
          itemCountTextViewFree, itemProductApproxWeight, layoutProduct, modificationsLayout,
          removeItemImageView, titleTextView);
    }
    // Reached only after a break; id still holds the id that failed, and getResourceName turns it
    // into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so the failure surfaces at the bind or inflate call without a throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
