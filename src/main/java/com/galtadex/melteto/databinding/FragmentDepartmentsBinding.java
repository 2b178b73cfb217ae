/*
 * Binds the departments layout: a nested toolbar binding, a RecyclerView and a StateLayout. bind
 * finds the included toolbar view and binds it through LayoutStoreDetailsToolbarBinding.bind, then
 * looks up the list and the state layout. It stops at the first child that cannot be found with a
 * NullPointerException naming that ID.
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

public final class FragmentDepartmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutStoreDetailsToolbarBinding toolbarDepartments;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StateLayout stateLayout;

  private FragmentDepartmentsBinding(@NonNull LinearLayout rootView, @NonNull LayoutStoreDetailsToolbarBinding toolbarDepartments, @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.toolbarDepartments = toolbarDepartments;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartmentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout parameters. addView attaches the
    // root only when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_departments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartmentsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.toolbarDepartments;
      View toolbarDepartmentsView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDepartmentsView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found, before recycler_view is
      // checked.
      LayoutStoreDetailsToolbarBinding toolbarDepartments = LayoutStoreDetailsToolbarBinding.bind(toolbarDepartmentsView);

      // The resource IDs use underscores (recycler_view, state_layout), so error messages name
      // those IDs, not the camelCase field names.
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

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDepartmentsBinding((LinearLayout) rootView, toolbarDepartments, recyclerView, stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
