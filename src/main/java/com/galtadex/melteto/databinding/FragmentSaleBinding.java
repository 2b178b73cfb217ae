/*
 * Binds the sale screen layout. inflate loads R.layout.fragment_sale and hands the root to bind.
 * bind requires a RecyclerView, a StateLayout and an included toolbar view, and wraps the toolbar
 * in LayoutStoreDetailsToolbarBinding so that its children are reached through toolbarSale. The
 * root LinearLayout appears twice, as getRoot and as parentLayout. A missing view makes bind throw
 * a NullPointerException naming the first absent id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

public final class FragmentSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  /**
   * This field holds a nested binding object rather than a View; bind builds it from the included
   * toolbar view.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarSale;

  private FragmentSaleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parentLayout,
      @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout,
      @NonNull LayoutStoreDetailsToolbarBinding toolbarSale) {
    this.rootView = rootView;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
    this.toolbarSale = toolbarSale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, so the returned view is the layout's own root. If attachToParent is
    // true with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // A break leaves id holding the first view that failed, in the order recycler_view,
    // state_layout, toolbar_sale.
    missingId: {
      // The root itself serves as parentLayout, so this cast runs before any lookup. A root of
      // another type throws ClassCastException before any missing view is reported.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_layout;
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_sale;
      // The toolbar is fetched as a plain View because it only serves as the subtree handed to the
      // toolbar binding.
      View toolbarSale = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSale == null) {
        break missingId;
      }
      // The nested bind resolves the toolbar's views relative to this subtree, not the whole
      // fragment root.
      LayoutStoreDetailsToolbarBinding binding_toolbarSale = LayoutStoreDetailsToolbarBinding.bind(toolbarSale);

      return new FragmentSaleBinding((LinearLayout) rootView, parentLayout, recyclerView,
          stateLayout, binding_toolbarSale);
    }
    // The numeric id is turned into its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
