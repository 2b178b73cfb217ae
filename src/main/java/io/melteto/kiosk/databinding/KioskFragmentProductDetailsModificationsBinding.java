/*
 * Gives typed, direct references to the views of the product details layout with modifications.
 * Callers use it the same way as the plain product details binding; this one exposes
 * modificationsLayout and rootLayout instead of recyclerView and similarTitle. Either inflate
 * overload builds the tree from R.layout.kiosk_fragment_product_details_modifications and hands
 * its root to bind. bind resolves each required child by id, casts the root to StateLayout and
 * returns a fully filled instance through the private constructor, or throws naming the first id
 * it could not find.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton;
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout;
import io.melteto.product.EachLbSwitchView;

/**
 * All fields are final and assigned once, so an instance always describes the one view tree passed
 * to bind.
 */
public final class KioskFragmentProductDetailsModificationsBinding implements ViewBinding {
  /**
   * Holds the same object as the public stateLayout field, since bind derives both from rootView;
   * it is returned through getRoot.
   */
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final LinearLayout addCardBaseLayout;

  @NonNull
  public final LoadingButton addToCart;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  @NonNull
  public final LinearLayout counterLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView descriptionsTitle;

  @NonNull
  public final ImageView discountIcon;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final EachLbSwitchView eachLbSwitchView;

  @NonNull
  public final TextView hasDiscount;

  @NonNull
  public final TabLayout indicator;

  @NonNull
  public final TextView ingredients;

  @NonNull
  public final TextView ingredientsTitle;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView minusItem;

  /**
   * Found by id like the other children, so the layout must contain modifications_layout or bind
   * throws.
   */
  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final ImageView plusItem;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceUnit;

  /**
   * A LinearLayout found below the root by id, not the binding's root; getRoot returns the
   * StateLayout instead.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Filled by casting the root view, not by a child lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Declared as View, so the view with this id may be of any view class.
   */
  @NonNull
  public final View viewPagerForeground;

  @NonNull
  public final TextView volumeUnit;

  /**
   * Private and unchecked: only bind calls it, and bind has already ensured that every argument is
   * non-null.
   */
  private KioskFragmentProductDetailsModificationsBinding(@NonNull StateLayout rootView,
      @NonNull LinearLayout addCardBaseLayout, @NonNull LoadingButton addToCart,
      @NonNull LinearLayout addToCartCounterLayout, @NonNull LinearLayout counterLayout,
      @NonNull TextView description, @NonNull TextView descriptionsTitle,
      @NonNull ImageView discountIcon, @NonNull LinearLayout discountLayout,
      @NonNull EachLbSwitchView eachLbSwitchView, @NonNull TextView hasDiscount,
      @NonNull TabLayout indicator, @NonNull TextView ingredients,
      @NonNull TextView ingredientsTitle, @NonNull TextView itemCount,
      @NonNull ImageView minusItem, @NonNull LinearLayout modificationsLayout,
      @NonNull TextView oldPrice, @NonNull ImageView plusItem, @NonNull TextView price,
      @NonNull TextView priceUnit, @NonNull LinearLayout rootLayout,
      @NonNull NestedScrollView scrollView, @NonNull StateLayout stateLayout,
      @NonNull TextView title, @NonNull ViewPager2 viewPager, @NonNull View viewPagerForeground,
      @NonNull TextView volumeUnit) {
    this.rootView = rootView;
    this.addCardBaseLayout = addCardBaseLayout;
    this.addToCart = addToCart;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.counterLayout = counterLayout;
    this.description = description;
    this.descriptionsTitle = descriptionsTitle;
    this.discountIcon = discountIcon;
    this.discountLayout = discountLayout;
    this.eachLbSwitchView = eachLbSwitchView;
    this.hasDiscount = hasDiscount;
    this.indicator = indicator;
    this.ingredients = ingredients;
    this.ingredientsTitle = ingredientsTitle;
    this.itemCount = itemCount;
    this.minusItem = minusItem;
    this.modificationsLayout = modificationsLayout;
    this.oldPrice = oldPrice;
    this.plusItem = plusItem;
    this.price = price;
    this.priceUnit = priceUnit;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.stateLayout = stateLayout;
    this.title = title;
    this.viewPager = viewPager;
    this.viewPagerForeground = viewPagerForeground;
    this.volumeUnit = volumeUnit;
  }

  /**
   * Returns the StateLayout at the top of the tree; the narrowed type lets callers reach
   * StateLayout methods directly.
   */
  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent without attaching, so the root comes back detached and its layout_
   * attributes are not applied until it is placed in a container.
   */
  @NonNull
  public static KioskFragmentProductDetailsModificationsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or parent.addView throws a
   * NullPointerException; with false, parent only supplies layout parameters for the root.
   */
  @NonNull
  public static KioskFragmentProductDetailsModificationsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here because LayoutInflater, when attaching, returns the parent rather
    // than the inflated view, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.kiosk_fragment_product_details_modifications, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation so the view ends up in parent while root still refers to
      // the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already-inflated tree whose root is a StateLayout and which contains every id
   * checked below.
   */
  @NonNull
  public static KioskFragmentProductDetailsModificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed check breaks out of this block, jumping over the return to the throw below; id
    // lives outside the block, so it still names the failing lookup.
    missingId: {
      id = R.id.add_card_base_layout;
      // The result type comes from the variable, so a view with this id but another class throws
      // ClassCastException before the null test.
      LinearLayout addCardBaseLayout = ViewBindings.findChildViewById(rootView, id);
      if (addCardBaseLayout == null) {
        break missingId;
      }

      id = R.id.add_to_cart;
      LoadingButton addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.addToCartCounterLayout;
      LinearLayout addToCartCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayout == null) {
        break missingId;
      }

      id = R.id.counter_layout;
      LinearLayout counterLayout = ViewBindings.findChildViewById(rootView, id);
      if (counterLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptions_title;
      TextView descriptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionsTitle == null) {
        break missingId;
      }

      id = R.id.discount_icon;
      ImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.each_lb_switch_view;
      EachLbSwitchView eachLbSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (eachLbSwitchView == null) {
        break missingId;
      }

      id = R.id.has_discount;
      TextView hasDiscount = ViewBindings.findChildViewById(rootView, id);
      if (hasDiscount == null) {
        break missingId;
      }

      id = R.id.indicator;
      TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ingredients;
      TextView ingredients = ViewBindings.findChildViewById(rootView, id);
      if (ingredients == null) {
        break missingId;
      }

      id = R.id.ingredients_title;
      TextView ingredientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTitle == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.minus_item;
      ImageView minusItem = ViewBindings.findChildViewById(rootView, id);
      if (minusItem == null) {
        break missingId;
      }

      // Worked case: if modifications_layout is absent, the fifteen lookups before it succeed,
      // this one returns null, id keeps R.id.modifications_layout, and the thrown message ends in
      // a name of the form package:id/modifications_layout.
      id = R.id.modifications_layout;
      LinearLayout modificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (modificationsLayout == null) {
        break missingId;
      }

      id = R.id.old_price;
      TextView oldPrice = ViewBindings.findChildViewById(rootView, id);
      if (oldPrice == null) {
        break missingId;
      }

      id = R.id.plus_item;
      ImageView plusItem = ViewBindings.findChildViewById(rootView, id);
      if (plusItem == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_unit;
      TextView priceUnit = ViewBindings.findChildViewById(rootView, id);
      if (priceUnit == null) {
        break missingId;
      }

      // root_layout is searched for as a child of rootView, so it must be a view inside the tree,
      // separate from the StateLayout root.
      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root that is not a StateLayout throws ClassCastException,
      // but only once every lookup above has passed.
      StateLayout stateLayout = (StateLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_foreground;
      View viewPagerForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerForeground == null) {
        break missingId;
      }

      id = R.id.volume_unit;
      TextView volumeUnit = ViewBindings.findChildViewById(rootView, id);
      if (volumeUnit == null) {
        break missingId;
      }

      // Only reached after every lookup succeeds; the second cast of rootView fills the private
      // root field, so getRoot and stateLayout share one object.
      return new KioskFragmentProductDetailsModificationsBinding((StateLayout) rootView,
          addCardBaseLayout, addToCart, addToCartCounterLayout, counterLayout, description,
          descriptionsTitle, discountIcon, discountLayout, eachLbSwitchView, hasDiscount, indicator,
          ingredients, ingredientsTitle, itemCount, minusItem, modificationsLayout, oldPrice,
          plusItem, price, priceUnit, rootLayout, scrollView, stateLayout, title, viewPager,
          viewPagerForeground, volumeUnit);
    }
    // Converts the failing numeric id into its package:type/entry resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops binding at the first absent view, so no instance ever exists with a required field
    // left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
