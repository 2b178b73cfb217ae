/*
 * Binds the category products layout: a nested toolbar binding, a search EditText with a cancel
 * view, a RecyclerView and a StateLayout. bind resolves these in order. For the toolbar it first
 * finds the included view, then hands it to LayoutStoreDetailsToolbarBinding.bind to bind that
 * sub-tree. The first child that cannot be found ends binding with a NullPointerException naming
 * its ID, so a returned instance has every field set.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout;

public final class FragmentCategoryProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a single view, giving callers typed access to the toolbar's own
   * children through one field.
   */
  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarCategoryProduct;

  @NonNull
  public final EditText search;

  @NonNull
  public final View searchCancel;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  private FragmentCategoryProductsBinding(@NonNull LinearLayout rootView, @NonNull LayoutStoreDetailsToolbarBinding toolbarCategoryProduct, @NonNull EditText search, @NonNull View searchCancel, @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.toolbarCategoryProduct = toolbarCategoryProduct;
    this.search = search;
    this.searchCancel = searchCancel;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. The root is attached
    // by addView only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryProductsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.toolbarCategoryProduct;
      View toolbarCategoryProductView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCategoryProductView == null) {
        break missingId;
      }
      // The found view is handed to LayoutStoreDetailsToolbarBinding.bind to bind the toolbar's
      // own children. This runs before search is looked up.
      LayoutStoreDetailsToolbarBinding toolbarCategoryProduct = LayoutStoreDetailsToolbarBinding.bind(toolbarCategoryProductView);

      id = R.id.search;
      EditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchCancel;
      View searchCancel = ViewBindings.findChildViewById(rootView, id);
      if (searchCancel == null) {
        break missingId;
      }

      // The field is recyclerView but the resource ID is R.id.recycler_view, so a failure here
      // names recycler_view in the message.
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

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentCategoryProductsBinding((LinearLayout) rootView, toolbarCategoryProduct, search, searchCancel, recyclerView, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
