/*
 * Binds the main kiosk layout: a toolbar with a back button and logo, a basket navigation wrapper
 * with its shadow view, a clear-cart LoadingButton and an included checkout section. inflate
 * builds the view tree and hands its root to bind. bind resolves seven children by id in a fixed
 * order and throws on the first one that is absent. The checkout child is wrapped in its own
 * KioskLayoutMainCheckoutViewBinding, so its inner views are reached through checkoutView rather
 * than through fields here.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton;

public final class KioskActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout basketNavigationWrapper;

  @NonNull
  public final View basketNavigationWrapperShadowView;

  /**
   * This field holds a nested binding for the included checkout layout, not a raw View; that
   * binding's root is the view found under checkout_view.
   */
  @NonNull
  public final KioskLayoutMainCheckoutViewBinding checkoutView;

  @NonNull
  public final LoadingButton clearCartButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout toolbarLayout;

  private KioskActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout basketNavigationWrapper,
      @NonNull View basketNavigationWrapperShadowView,
      @NonNull KioskLayoutMainCheckoutViewBinding checkoutView,
      @NonNull LoadingButton clearCartButton, @NonNull ImageView logo,
      @NonNull FrameLayout toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.basketNavigationWrapper = basketNavigationWrapper;
    this.basketNavigationWrapperShadowView = basketNavigationWrapperShadowView;
    this.checkoutView = checkoutView;
    this.clearCartButton = clearCartButton;
    this.logo = logo;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately means bind always receives the inflated layout
    // root, not the parent that a true flag would make inflate return.
    View root = inflater.inflate(R.layout.kiosk_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it still holds the id that was not
    // found, and getResourceName turns it into a readable name for the exception.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.basket_navigation_wrapper;
      LinearLayout basketNavigationWrapper = ViewBindings.findChildViewById(rootView, id);
      if (basketNavigationWrapper == null) {
        break missingId;
      }

      id = R.id.basket_navigation_wrapper_shadow_view;
      View basketNavigationWrapperShadowView = ViewBindings.findChildViewById(rootView, id);
      if (basketNavigationWrapperShadowView == null) {
        break missingId;
      }

      id = R.id.checkout_view;
      // The view is fetched as a plain View first so the null check runs before the nested binding
      // is built from it.
      View checkoutView = ViewBindings.findChildViewById(rootView, id);
      if (checkoutView == null) {
        break missingId;
      }
      // Lookup of the included layout's own children is delegated to that binding's bind, which
      // runs before the remaining lookups here.
      KioskLayoutMainCheckoutViewBinding binding_checkoutView = KioskLayoutMainCheckoutViewBinding.bind(checkoutView);

      id = R.id.clear_cart_button;
      LoadingButton clearCartButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCartButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; another root type throws ClassCastException at
      // this cast.
      return new KioskActivityMainBinding((LinearLayout) rootView, backButton,
          basketNavigationWrapper, basketNavigationWrapperShadowView, binding_checkoutView,
          clearCartButton, logo, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
