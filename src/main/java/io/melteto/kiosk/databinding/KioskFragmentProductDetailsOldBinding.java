/*
 * Wraps one inflated product-details layout in typed references to its views, so callers reach
 * each view through a field instead of repeated lookups. The inflate overloads build the view tree
 * from the kiosk_fragment_product_details_old layout and pass its root to bind. bind looks up
 * every expected child by ID and only then calls the private constructor. The root must be a
 * FrameLayout and every looked-up child must exist, or bind throws before any binding object is
 * created. All fields are final, so a binding stays tied to the one tree it was built from.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hrskrs.instadotlib.InstaDotView;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout;
import io.melteto.product.EachLbSwitchView;
import io.melteto.product.ProductCountingView;

/**
 * Implements ViewBinding so code that handles any binding can get the root through getRoot().
 * Besides that, the public fields are the whole surface, and none of them can be reassigned after
 * construction.
 */
public final class KioskFragmentProductDetailsOldBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot(), which narrows the return type to FrameLayout. It
   * holds the same object as rootLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView descriptionArrowButton;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final FrameLayout descriptionTitleLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView discountItemsTitle;

  @NonNull
  public final RecyclerView discountRecyclerView;

  @NonNull
  public final TextView discountView;

  @NonNull
  public final ImageView discountViewIcon;

  @NonNull
  public final LinearLayout discountViewLayout;

  @NonNull
  public final EachLbSwitchView eachLbSwitchView;

  @NonNull
  public final InstaDotView imageViewIndicator;

  @NonNull
  public final FrameLayout imageViewLayout;

  @NonNull
  public final ViewPager2 imageViewPager;

  @NonNull
  public final ImageView ingredientsArrowButton;

  @NonNull
  public final LinearLayout ingredientsLayout;

  @NonNull
  public final TextView ingredientsTitle;

  @NonNull
  public final FrameLayout ingredientsTitleLayout;

  @NonNull
  public final TextView ingredientsView;

  /**
   * Typed as plain View, so whatever view class carries this ID is accepted. No class check
   * applies to it.
   */
  @NonNull
  public final View ingredientsViewLine;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceOldView;

  @NonNull
  public final TextView priceUnitView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ProductCountingView productCountingView;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final TextView quantityInPack;

  /**
   * Unlike the other fields, this one is not looked up: bind casts the root view itself into it,
   * so this field and getRoot() return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final LinearLayout sameDiscountItemsLayout;

  @NonNull
  public final LinearLayout similarItemsLayout;

  @NonNull
  public final RecyclerView similarRecyclerView;

  @NonNull
  public final TextView similarRecyclerViewTitle;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * Private, so bind is the only way in, and bind guarantees every argument was found and is
   * non-null. The parameter order must match the argument order in bind's constructor call. Many
   * parameters share a type, so swapping two TextView arguments would still compile but put the
   * wrong view behind a field.
   */
  private KioskFragmentProductDetailsOldBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView descriptionArrowButton, @NonNull LinearLayout descriptionLayout,
      @NonNull TextView descriptionTitle, @NonNull FrameLayout descriptionTitleLayout,
      @NonNull TextView descriptionView, @NonNull TextView discountItemsTitle,
      @NonNull RecyclerView discountRecyclerView, @NonNull TextView discountView,
      @NonNull ImageView discountViewIcon, @NonNull LinearLayout discountViewLayout,
      @NonNull EachLbSwitchView eachLbSwitchView, @NonNull InstaDotView imageViewIndicator,
      @NonNull FrameLayout imageViewLayout, @NonNull ViewPager2 imageViewPager,
      @NonNull ImageView ingredientsArrowButton, @NonNull LinearLayout ingredientsLayout,
      @NonNull TextView ingredientsTitle, @NonNull FrameLayout ingredientsTitleLayout,
      @NonNull TextView ingredientsView, @NonNull View ingredientsViewLine,
      @NonNull LinearLayout priceLayout, @NonNull TextView priceOldView,
      @NonNull TextView priceUnitView, @NonNull TextView priceView,
      @NonNull ProductCountingView productCountingView, @NonNull TextView productTitle,
      @NonNull TextView quantityInPack, @NonNull FrameLayout rootLayout,
      @NonNull LinearLayout sameDiscountItemsLayout, @NonNull LinearLayout similarItemsLayout,
      @NonNull RecyclerView similarRecyclerView, @NonNull TextView similarRecyclerViewTitle,
      @NonNull StateLayout stateLayout) {
    // Plain assignments with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.descriptionArrowButton = descriptionArrowButton;
    this.descriptionLayout = descriptionLayout;
    this.descriptionTitle = descriptionTitle;
    this.descriptionTitleLayout = descriptionTitleLayout;
    this.descriptionView = descriptionView;
    this.discountItemsTitle = discountItemsTitle;
    this.discountRecyclerView = discountRecyclerView;
    this.discountView = discountView;
    this.discountViewIcon = discountViewIcon;
    this.discountViewLayout = discountViewLayout;
    this.eachLbSwitchView = eachLbSwitchView;
    this.imageViewIndicator = imageViewIndicator;
    this.imageViewLayout = imageViewLayout;
    this.imageViewPager = imageViewPager;
    this.ingredientsArrowButton = ingredientsArrowButton;
    this.ingredientsLayout = ingredientsLayout;
    this.ingredientsTitle = ingredientsTitle;
    this.ingredientsTitleLayout = ingredientsTitleLayout;
    this.ingredientsView = ingredientsView;
    this.ingredientsViewLine = ingredientsViewLine;
    this.priceLayout = priceLayout;
    this.priceOldView = priceOldView;
    this.priceUnitView = priceUnitView;
    this.priceView = priceView;
    this.productCountingView = productCountingView;
    this.productTitle = productTitle;
    this.quantityInPack = quantityInPack;
    this.rootLayout = rootLayout;
    this.sameDiscountItemsLayout = sameDiscountItemsLayout;
    this.similarItemsLayout = similarItemsLayout;
    this.similarRecyclerView = similarRecyclerView;
    this.similarRecyclerViewTitle = similarRecyclerViewTitle;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent. LayoutInflater then builds no layout params for the root and
   * attaches it nowhere, so the caller must attach getRoot() and supply those params itself.
   */
  @NonNull
  public static KioskFragmentProductDetailsOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. The attach step runs before bind, so if bind throws
   * for a missing view the root has already been added to parent.
   */
  @NonNull
  public static KioskFragmentProductDetailsOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while leaving the tree detached. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.kiosk_fragment_product_details_old, parent, false);
    // parent is dereferenced only here, so a null parent is allowed as long as attachToParent is
    // false. A null parent with true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the freshly inflated root, whether or not it was attached.
    return bind(root);
  }

  /**
   * Works on any view tree with this layout's shape, not only one produced by inflate. Children
   * are looked up by ID in a fixed order, and the first one not found ends the search. Only that
   * one is reported, so a tree missing several views names just the earliest in this order.
   */
  @NonNull
  public static KioskFragmentProductDetailsOldBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. It is assigned before each lookup so that, when the labelled
    // block is left early, it still names the view that failed.
    int id;
    // A labelled block used as a jump. Any break skips the constructor call and lands on the throw
    // after the block, while full success returns from inside it.
    missingId: {
      id = R.id.description_arrow_button;
      // findChildViewById searches the descendants of rootView. Its generic return type is
      // inferred from the variable, so a view with this ID but a different class fails here with
      // ClassCastException rather than a null.
      ImageView descriptionArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionArrowButton == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.description_title;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.description_title_layout;
      FrameLayout descriptionTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleLayout == null) {
        break missingId;
      }

      id = R.id.description_view;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.discount_items_title;
      TextView discountItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountItemsTitle == null) {
        break missingId;
      }

      id = R.id.discount_recycler_view;
      RecyclerView discountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (discountRecyclerView == null) {
        break missingId;
      }

      id = R.id.discount_view;
      TextView discountView = ViewBindings.findChildViewById(rootView, id);
      if (discountView == null) {
        break missingId;
      }

      id = R.id.discount_view_icon;
      ImageView discountViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountViewIcon == null) {
        break missingId;
      }

      id = R.id.discount_view_layout;
      LinearLayout discountViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountViewLayout == null) {
        break missingId;
      }

      id = R.id.eachLb_switch_view;
      EachLbSwitchView eachLbSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (eachLbSwitchView == null) {
        break missingId;
      }

      id = R.id.image_view_indicator;
      InstaDotView imageViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIndicator == null) {
        break missingId;
      }

      id = R.id.image_view_layout;
      FrameLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.ingredients_arrow_button;
      ImageView ingredientsArrowButton = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsArrowButton == null) {
        break missingId;
      }

      id = R.id.ingredients_layout;
      LinearLayout ingredientsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsLayout == null) {
        break missingId;
      }

      id = R.id.ingredients_title;
      TextView ingredientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTitle == null) {
        break missingId;
      }

      id = R.id.ingredients_title_layout;
      FrameLayout ingredientsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTitleLayout == null) {
        break missingId;
      }

      id = R.id.ingredients_view;
      TextView ingredientsView = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsView == null) {
        break missingId;
      }

      id = R.id.ingredients_view_line;
      View ingredientsViewLine = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsViewLine == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_old_view;
      TextView priceOldView = ViewBindings.findChildViewById(rootView, id);
      if (priceOldView == null) {
        break missingId;
      }

      id = R.id.price_unit_view;
      TextView priceUnitView = ViewBindings.findChildViewById(rootView, id);
      if (priceUnitView == null) {
        break missingId;
      }

      id = R.id.price_view;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.product_counting_view;
      ProductCountingView productCountingView = ViewBindings.findChildViewById(rootView, id);
      if (productCountingView == null) {
        break missingId;
      }

      id = R.id.product_title;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.quantity_in_pack;
      TextView quantityInPack = ViewBindings.findChildViewById(rootView, id);
      if (quantityInPack == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so no null check is needed. A root that
      // is not a FrameLayout fails here with ClassCastException, which can only happen after all
      // earlier lookups have succeeded.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.same_discount_items_layout;
      LinearLayout sameDiscountItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (sameDiscountItemsLayout == null) {
        break missingId;
      }

      id = R.id.similar_items_layout;
      LinearLayout similarItemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (similarItemsLayout == null) {
        break missingId;
      }

      id = R.id.similar_recycler_view;
      RecyclerView similarRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (similarRecyclerView == null) {
        break missingId;
      }

      id = R.id.similar_recycler_view_title;
      TextView similarRecyclerViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (similarRecyclerViewTitle == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field. By this point it is known to be a
      // FrameLayout, because the rootLayout cast above would already have thrown.
      return new KioskFragmentProductDetailsOldBinding((FrameLayout) rootView,
          descriptionArrowButton, descriptionLayout, descriptionTitle, descriptionTitleLayout,
          descriptionView, discountItemsTitle, discountRecyclerView, discountView, discountViewIcon,
          discountViewLayout, eachLbSwitchView, imageViewIndicator, imageViewLayout, imageViewPager,
          ingredientsArrowButton, ingredientsLayout, ingredientsTitle, ingredientsTitleLayout,
          ingredientsView, ingredientsViewLine, priceLayout, priceOldView, priceUnitView, priceView,
          productCountingView, productTitle, quantityInPack, rootLayout, sameDiscountItemsLayout,
          similarItemsLayout, similarRecyclerView, similarRecyclerViewTitle, stateLayout);
    }
    // Reached only through a break. It turns the numeric ID left in id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that catches that type also catches a layout lacking
    // a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
