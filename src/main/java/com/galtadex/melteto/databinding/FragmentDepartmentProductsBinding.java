/*
 * Binds the department products layout: a nested toolbar binding, a view with the
 * fragmentContainer ID, a RecyclerView and a StateLayout. bind looks these up in that order. It
 * binds the toolbar's sub-tree through LayoutStoreDetailsToolbarBinding.bind as soon as the
 * included view is found. The first child that is absent ends binding with a NullPointerException
 * naming its ID, so a returned instance has all four fields set.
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

public final class FragmentDepartmentProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarDepartmentProduct;

  /**
   * Held only as a View, so callers get no container-specific API from this field without a cast.
   */
  @NonNull
  public final View fragmentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  private FragmentDepartmentProductsBinding(@NonNull LinearLayout rootView, @NonNull LayoutStoreDetailsToolbarBinding toolbarDepartmentProduct, @NonNull View fragmentContainer, @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.toolbarDepartmentProduct = toolbarDepartmentProduct;
    this.fragmentContainer = fragmentContainer;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartmentProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is off during inflation, so a given parent only supplies layout parameters.
    // addView attaches the root only when attachToParent is true, and it needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.fragment_department_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartmentProductsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.toolbarDepartmentProduct;
      View toolbarDepartmentProductView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDepartmentProductView == null) {
        break missingId;
      }
      // The toolbar is bound before fragmentContainer is looked up, so anything that call throws
      // comes before the check for later children.
      LayoutStoreDetailsToolbarBinding toolbarDepartmentProduct = LayoutStoreDetailsToolbarBinding.bind(toolbarDepartmentProductView);

      id = R.id.fragmentContainer;
      View fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The ID is R.id.recycler_view, not recyclerView, so a failure here names recycler_view in
      // the message.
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
      return new FragmentDepartmentProductsBinding((LinearLayout) rootView, toolbarDepartmentProduct, fragmentContainer, recyclerView, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
