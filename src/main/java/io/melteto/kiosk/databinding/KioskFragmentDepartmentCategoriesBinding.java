/*
 * Binds the kiosk_fragment_department_categories view tree: an AppBarLayout, a CoordinatorLayout,
 * a ProgressBar, a RecyclerView and a nested binding for the top view. inflate creates the tree
 * and always ends in bind. bind finds each child by id in order and throws a NullPointerException
 * naming the first missing one. The top view is first found as a plain View and then wrapped by
 * KioskLayoutDepartmentTopViewBinding.bind, so the nested binding exposes that part of the tree.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import io.melteto.kiosk.R;

public final class KioskFragmentDepartmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar listLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view; its root is the view found under the topView id.
   */
  @NonNull
  public final KioskLayoutDepartmentTopViewBinding topView;

  private KioskFragmentDepartmentCategoriesBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProgressBar listLoading, @NonNull RecyclerView recyclerView, @NonNull KioskLayoutDepartmentTopViewBinding topView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.listLoading = listLoading;
    this.recyclerView = recyclerView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskFragmentDepartmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskFragmentDepartmentCategoriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params here; the optional attach is done separately.
    View root = inflater.inflate(R.layout.kiosk_fragment_department_categories, parent, false);
    // When attachToParent is true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskFragmentDepartmentCategoriesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    // The checks run in the order below, so an absent appBarLayout is reported before any other
    // id.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.listLoading;
      ProgressBar listLoading = ViewBindings.findChildViewById(rootView, id);
      if (listLoading == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topView;
      // Found as a plain View, so only its presence is checked here.
      View topViewView = ViewBindings.findChildViewById(rootView, id);
      if (topViewView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates directly instead of going through the
      // missing-id path below.
      KioskLayoutDepartmentTopViewBinding topView = KioskLayoutDepartmentTopViewBinding.bind(topViewView);

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new KioskFragmentDepartmentCategoriesBinding((FrameLayout) rootView, appBarLayout, coordinatorLayout, listLoading, recyclerView, topView);
    }
    // Turns the id of the failed lookup into a resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
