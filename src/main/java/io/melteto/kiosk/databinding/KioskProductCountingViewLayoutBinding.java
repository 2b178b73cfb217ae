/*
 * Binds the kiosk product counter layout to typed view references. inflate attaches the layout's
 * views to a given parent and passes that parent to bind. bind looks up six required child views
 * by ID and wraps them in an immutable holder. The parent given to inflate becomes the root
 * returned by getRoot, and bind throws a NullPointerException naming the first ID it cannot find.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton;

import java.util.Objects;

/**
 * Every public field is final and set once by the private constructor, so an instance only exists
 * once all six views have been found.
 */
public final class KioskProductCountingViewLayoutBinding implements ViewBinding {
  /**
   * When the binding comes from inflate, this is the parent container, not a view from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LoadingButton addProductToCartButton;

  @NonNull
  public final LinearLayout addToCartCounterLayout;

  @NonNull
  public final ConstraintLayout addToCartCounterLayoutMain;

  @NonNull
  public final AppCompatTextView itemCountTextView;

  @NonNull
  public final AppCompatImageView minusImageView;

  @NonNull
  public final AppCompatImageView plusImageView;

  private KioskProductCountingViewLayoutBinding(@NonNull View rootView,
      @NonNull LoadingButton addProductToCartButton, @NonNull LinearLayout addToCartCounterLayout,
      @NonNull ConstraintLayout addToCartCounterLayoutMain,
      @NonNull AppCompatTextView itemCountTextView, @NonNull AppCompatImageView minusImageView,
      @NonNull AppCompatImageView plusImageView) {
    this.rootView = rootView;
    this.addProductToCartButton = addProductToCartButton;
    this.addToCartCounterLayout = addToCartCounterLayout;
    this.addToCartCounterLayoutMain = addToCartCounterLayoutMain;
    this.itemCountTextView = itemCountTextView;
    this.minusImageView = minusImageView;
    this.plusImageView = plusImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachment, so its views become children of parent and parent
   * itself becomes the root. parent is checked first because the views are then looked up under
   * it.
   */
  @NonNull
  public static KioskProductCountingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.kiosk_product_counting_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static KioskProductCountingViewLayoutBinding bind(@NonNull View rootView) {
    // Each step assigns the ID before searching. When a lookup returns null and breaks out of the
    // labeled block, id still names the missing view.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if only
    // plus_image_view is absent, the five earlier lookups succeed and the message names
    // plus_image_view.
    missingId: {
      id = R.id.add_product_to_cart_button;
      LoadingButton addProductToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addProductToCartButton == null) {
        break missingId;
      }

      id = R.id.add_to_cart_counter_layout;
      LinearLayout addToCartCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayout == null) {
        break missingId;
      }

      id = R.id.add_to_cart_counter_layout_main;
      ConstraintLayout addToCartCounterLayoutMain = ViewBindings.findChildViewById(rootView, id);
      if (addToCartCounterLayoutMain == null) {
        break missingId;
      }

      id = R.id.item_count_text_view;
      AppCompatTextView itemCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemCountTextView == null) {
        break missingId;
      }

      id = R.id.minus_image_view;
      AppCompatImageView minusImageView = ViewBindings.findChildViewById(rootView, id);
      if (minusImageView == null) {
        break missingId;
      }

      id = R.id.plus_image_view;
      AppCompatImageView plusImageView = ViewBindings.findChildViewById(rootView, id);
      if (plusImageView == null) {
        break missingId;
      }

      return new KioskProductCountingViewLayoutBinding(rootView, addProductToCartButton,
          addToCartCounterLayout, addToCartCounterLayoutMain, itemCountTextView, minusImageView,
          plusImageView);
    }
    // This is reached only through a break, so id is always the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
