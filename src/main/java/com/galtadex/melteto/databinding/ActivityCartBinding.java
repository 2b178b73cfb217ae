/*
 * Holds typed references to the cart screen's views, with the toolbar exposed as its own
 * ToolbarLayoutBackBinding. inflate always inflates unattached, optionally adds the root to the
 * parent, and passes the root to bind. bind looks up each child by ID in a fixed order, starting
 * with the toolbar, and builds the binding only when all of them exist. The first absent ID ends
 * the search with a NullPointerException naming it.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

public final class ActivityCartBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the view it is given to LinearLayout, so the
   * layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the toolbar's own children are reached through its
   * fields, and its root view is the child found under the toolBar ID.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolBar;

  /**
   * Declared with the app's StateLayout type, so a view of another class under this ID fails at
   * bind time rather than on first use.
   */
  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView isStoreActiveText;

  @NonNull
  public final LinearLayout layoutCartStoreData;

  @NonNull
  public final TextView groupTitleTextView;

  @NonNull
  public final TextView groupPriceTextView;

  @NonNull
  public final RecyclerView cartRecyclerView;

  @NonNull
  public final LinearLayout suggestedTitleLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button cartDeliveryButton;

  @NonNull
  public final Button cartPickupButton;

  @NonNull
  public final Button cartShippingButton;

  @NonNull
  public final Button cartAddProductButton;

  @NonNull
  public final Button startShoppingButton;

  @NonNull
  public final LinearLayout cartNewOrderButtonLayout;

  @NonNull
  public final Button cartNewOrderButton;

  @NonNull
  public final ProgressBar cartNewOrderButtonLoading;

  @NonNull
  public final FrameLayout pageLoading;

  /**
   * Private; only bind calls it, after confirming every view, so no field is ever null.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBackBinding toolBar, @NonNull StateLayout stateLayout, @NonNull TextView isStoreActiveText, @NonNull LinearLayout layoutCartStoreData, @NonNull TextView groupTitleTextView, @NonNull TextView groupPriceTextView, @NonNull RecyclerView cartRecyclerView, @NonNull LinearLayout suggestedTitleLayout, @NonNull TextView title, @NonNull Button cartDeliveryButton, @NonNull Button cartPickupButton, @NonNull Button cartShippingButton, @NonNull Button cartAddProductButton, @NonNull Button startShoppingButton, @NonNull LinearLayout cartNewOrderButtonLayout, @NonNull Button cartNewOrderButton, @NonNull ProgressBar cartNewOrderButtonLoading, @NonNull FrameLayout pageLoading) {
    this.rootView = rootView;
    this.toolBar = toolBar;
    this.stateLayout = stateLayout;
    this.isStoreActiveText = isStoreActiveText;
    this.layoutCartStoreData = layoutCartStoreData;
    this.groupTitleTextView = groupTitleTextView;
    this.groupPriceTextView = groupPriceTextView;
    this.cartRecyclerView = cartRecyclerView;
    this.suggestedTitleLayout = suggestedTitleLayout;
    this.title = title;
    this.cartDeliveryButton = cartDeliveryButton;
    this.cartPickupButton = cartPickupButton;
    this.cartShippingButton = cartShippingButton;
    this.cartAddProductButton = cartAddProductButton;
    this.startShoppingButton = startShoppingButton;
    this.cartNewOrderButtonLayout = cartNewOrderButtonLayout;
    this.cartNewOrderButton = cartNewOrderButton;
    this.cartNewOrderButtonLoading = cartNewOrderButtonLoading;
    this.pageLoading = pageLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is inflated unattached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own view. With attach set to
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    // Every path out of this labeled block either returns the finished binding or falls through to
    // the throw below, so no partial binding is ever built.
    missingId: {
      id = R.id.toolBar;
      // Found as a plain View because the next line wraps it in the toolbar's own binding instead
      // of storing it directly.
      View toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }
      ToolbarLayoutBackBinding toolBar = ToolbarLayoutBackBinding.bind(toolBarView);

      id = R.id.stateLayout;
      // findChildViewById's result type is inferred from the variable. A view of another class
      // under this ID therefore throws ClassCastException here, not the missing-view error.
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.isStoreActiveText;
      TextView isStoreActiveText = ViewBindings.findChildViewById(rootView, id);
      if (isStoreActiveText == null) {
        break missingId;
      }

      id = R.id.layoutCartStoreData;
      LinearLayout layoutCartStoreData = ViewBindings.findChildViewById(rootView, id);
      if (layoutCartStoreData == null) {
        break missingId;
      }

      id = R.id.groupTitleTextView;
      TextView groupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupTitleTextView == null) {
        break missingId;
      }

      id = R.id.groupPriceTextView;
      TextView groupPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupPriceTextView == null) {
        break missingId;
      }

      id = R.id.cartRecyclerView;
      RecyclerView cartRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cartRecyclerView == null) {
        break missingId;
      }

      id = R.id.suggestedTitleLayout;
      LinearLayout suggestedTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestedTitleLayout == null) {
        break missingId;
      }

      // findChildViewById returns the first match under the root's children, taken in order. If a
      // common ID such as title also appeared earlier in the tree, that earlier view would be
      // bound.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cartDeliveryButton;
      Button cartDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryButton == null) {
        break missingId;
      }

      id = R.id.cartPickupButton;
      Button cartPickupButton = ViewBindings.findChildViewById(rootView, id);
      if (cartPickupButton == null) {
        break missingId;
      }

      id = R.id.cartShippingButton;
      Button cartShippingButton = ViewBindings.findChildViewById(rootView, id);
      if (cartShippingButton == null) {
        break missingId;
      }

      id = R.id.cartAddProductButton;
      Button cartAddProductButton = ViewBindings.findChildViewById(rootView, id);
      if (cartAddProductButton == null) {
        break missingId;
      }

      id = R.id.startShoppingButton;
      Button startShoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (startShoppingButton == null) {
        break missingId;
      }

      id = R.id.cartNewOrderButtonLayout;
      LinearLayout cartNewOrderButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartNewOrderButtonLayout == null) {
        break missingId;
      }

      id = R.id.cartNewOrderButton;
      Button cartNewOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cartNewOrderButton == null) {
        break missingId;
      }

      id = R.id.cartNewOrderButtonLoading;
      ProgressBar cartNewOrderButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (cartNewOrderButtonLoading == null) {
        break missingId;
      }

      id = R.id.pageLoading;
      FrameLayout pageLoading = ViewBindings.findChildViewById(rootView, id);
      if (pageLoading == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root itself is cast, not looked up.
      return new ActivityCartBinding((LinearLayout) rootView, toolBar, stateLayout, isStoreActiveText, layoutCartStoreData, groupTitleTextView, groupPriceTextView, cartRecyclerView, suggestedTitleLayout, title, cartDeliveryButton, cartPickupButton, cartShippingButton, cartAddProductButton, startShoppingButton, cartNewOrderButtonLayout, cartNewOrderButton, cartNewOrderButtonLoading, pageLoading);
    }
    // The numeric ID is turned back into its resource name for the message, for example one ending
    // in "id/pageLoading" when that frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
