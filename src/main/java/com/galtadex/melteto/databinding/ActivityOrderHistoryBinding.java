/*
 * Binds the activity_order_history layout, whose root is a ConstraintLayout holding a guideline,
 * two card and frame pairs, a ViewPager and an included toolbar. bind looks up each child by id in
 * a fixed order and breaks out at the first missing one to throw with its resource name. The
 * toolbar view is not stored as found but wrapped in its own ToolbarLayoutBackBinding, so its
 * inner views are reached through the toolbar field. inflate only creates the tree and delegates
 * to bind.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galtadex.melteto.R;

public final class ActivityOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Although a Guideline only positions other views, bind requires it like any other child, so
   * removing it from the layout makes binding fail.
   */
  @NonNull
  public final Guideline centerGuidline;

  @NonNull
  public final ConstraintLayout idLayout;

  @NonNull
  public final CardView itemCurrentOrders;

  @NonNull
  public final FrameLayout itemCurrentOrdersLayout;

  @NonNull
  public final CardView itemOrdersHistory;

  @NonNull
  public final FrameLayout itemOrdersHistoryLayout;

  /**
   * Typed as the nested binding rather than a View; the toolbar View found in bind is reachable
   * only through this object.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuidline, @NonNull ConstraintLayout idLayout,
      @NonNull CardView itemCurrentOrders, @NonNull FrameLayout itemCurrentOrdersLayout,
      @NonNull CardView itemOrdersHistory, @NonNull FrameLayout itemOrdersHistoryLayout,
      @NonNull ToolbarLayoutBackBinding toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.centerGuidline = centerGuidline;
    this.idLayout = idLayout;
    this.itemCurrentOrders = itemCurrentOrders;
    this.itemCurrentOrdersLayout = itemCurrentOrdersLayout;
    this.itemOrdersHistory = itemOrdersHistory;
    this.itemOrdersHistoryLayout = itemOrdersHistoryLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent's layout params apply,
    // and attaching is left to the check below. When attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.center_guidline;
      Guideline centerGuidline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuidline == null) {
        break missingId;
      }

      id = R.id.id_layout;
      ConstraintLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.item_current_orders;
      CardView itemCurrentOrders = ViewBindings.findChildViewById(rootView, id);
      if (itemCurrentOrders == null) {
        break missingId;
      }

      id = R.id.item_current_orders_layout;
      FrameLayout itemCurrentOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemCurrentOrdersLayout == null) {
        break missingId;
      }

      id = R.id.item_orders_history;
      CardView itemOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (itemOrdersHistory == null) {
        break missingId;
      }

      id = R.id.item_orders_history_layout;
      FrameLayout itemOrdersHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemOrdersHistoryLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the included layout's root is needed here;
      // ToolbarLayoutBackBinding.bind resolves its children on the next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built before the view_pager lookup, so the nested bind runs before view_pager has been
      // checked.
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all eight lookups succeed.
      return new ActivityOrderHistoryBinding((ConstraintLayout) rootView, centerGuidline, idLayout,
          itemCurrentOrders, itemCurrentOrdersLayout, itemOrdersHistory, itemOrdersHistoryLayout,
          binding_toolbar, viewPager);
    }
    // Example: if item_orders_history_layout is absent, the five lookups before it succeed and id
    // is left at R.id.item_orders_history_layout. The toolbar and view_pager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
