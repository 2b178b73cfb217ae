/*
 * Binds the discount product details layout to fourteen children: a StateLayout, a gift group with
 * its title, image, price and price unit, the product's discount, image, price, old price, title
 * and price unit, a close view, and a RecyclerView. bind looks them up in exactly that order and
 * ends at the first absent one with a NullPointerException naming its ID. An instance is built
 * only when all fourteen were found, so callers can use every field without null checks.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

public final class FragmentDiscountProductDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Typed as plain View, so it matches whatever kind of view carries R.id.gift. Only the base View
   * API is available on it without a cast.
   */
  @NonNull
  public final View gift;

  @NonNull
  public final TextView giftTitle;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftPrice;

  @NonNull
  public final TextView giftPriceUnit;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView priceUnit;

  /**
   * Also a plain View, so any view type with R.id.close satisfies the lookup.
   */
  @NonNull
  public final View close;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDiscountProductDetailsBinding(@NonNull LinearLayout rootView, @NonNull StateLayout stateLayout, @NonNull View gift, @NonNull TextView giftTitle, @NonNull ImageView giftImage, @NonNull TextView giftPrice, @NonNull TextView giftPriceUnit, @NonNull TextView discount, @NonNull ImageView image, @NonNull TextView price, @NonNull TextView oldPrice, @NonNull TextView title, @NonNull TextView priceUnit, @NonNull View close, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.stateLayout = stateLayout;
    this.gift = gift;
    this.giftTitle = giftTitle;
    this.giftImage = giftImage;
    this.giftPrice = giftPrice;
    this.giftPriceUnit = giftPriceUnit;
    this.discount = discount;
    this.image = image;
    this.price = price;
    this.oldPrice = oldPrice;
    this.title = title;
    this.priceUnit = priceUnit;
    this.close = close;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountProductDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachment off, so a given parent only supplies layout parameters. The addView
    // below attaches the root only when attachToParent is true, and it needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.fragment_discount_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountProductDetailsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      // The state layout is checked first, so if it is missing the error names state_layout even
      // when other children are missing too.
      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.gift;
      View gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = R.id.giftTitle;
      TextView giftTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftTitle == null) {
        break missingId;
      }

      id = R.id.giftImage;
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.giftPrice;
      TextView giftPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.giftPriceUnit;
      TextView giftPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (giftPriceUnit == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // oldPrice is required like every other child. A layout without it fails binding even if the
      // screen never shows an old price.
      id = R.id.oldPrice;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.priceUnit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type makes bind throw
      // ClassCastException here.
      return new FragmentDiscountProductDetailsBinding((LinearLayout) rootView, stateLayout, gift, giftTitle, giftImage, giftPrice, giftPriceUnit, discount, image, price, oldPrice, title, priceUnit, close, recyclerView);
    }
    // id holds the last ID assigned before the break. For example, if every view through price is
    // found but oldPrice is not, id is R.id.oldPrice, so the message names oldPrice and title,
    // priceUnit, close and recycler_view are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
