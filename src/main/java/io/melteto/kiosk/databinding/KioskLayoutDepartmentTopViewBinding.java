/*
 * Binds the department top-view layout: a LinearLayout root with eight required child views for
 * departments and categories. bind looks the children up in alphabetical order of their IDs, and
 * the first missing one stops the search and is named in the thrown NullPointerException. No field
 * aliases the root, so getRoot() is the only handle on the outer LinearLayout. The root cast comes
 * after every lookup, so a missing child is always reported before a wrong root type.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;

public final class KioskLayoutDepartmentTopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout categoriesLayout;

  /**
   * Found among the descendants of the root, so it is a different object from the LinearLayout
   * returned by getRoot().
   */
  @NonNull
  public final LinearLayout categoriesRootLayout;

  @NonNull
  public final ImageView categoryArrow;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView departmentArrow;

  @NonNull
  public final ImageView departmentIcon;

  @NonNull
  public final TextView departmentTitle;

  @NonNull
  public final ConstraintLayout departmentsLayout;

  /**
   * The parameter order must match bind's call. Several parameters share a type (three ImageViews,
   * two TextViews, two ConstraintLayouts), so a swap would compile but bind the wrong view to a
   * field.
   */
  private KioskLayoutDepartmentTopViewBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout categoriesLayout, @NonNull LinearLayout categoriesRootLayout,
      @NonNull ImageView categoryArrow, @NonNull TextView categoryTitle,
      @NonNull ImageView departmentArrow, @NonNull ImageView departmentIcon,
      @NonNull TextView departmentTitle, @NonNull ConstraintLayout departmentsLayout) {
    this.rootView = rootView;
    this.categoriesLayout = categoriesLayout;
    this.categoriesRootLayout = categoriesRootLayout;
    this.categoryArrow = categoryArrow;
    this.categoryTitle = categoryTitle;
    this.departmentArrow = departmentArrow;
    this.departmentIcon = departmentIcon;
    this.departmentTitle = departmentTitle;
    this.departmentsLayout = departmentsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskLayoutDepartmentTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskLayoutDepartmentTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params. Attaching happens next, so the
    // view is already in parent before bind runs and stays there if bind throws.
    View root = inflater.inflate(R.layout.kiosk_layout_department_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskLayoutDepartmentTopViewBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves id set to the ID that failed. The code after the block turns that ID into
    // a resource name for the exception message.
    missingId: {
      id = R.id.categories_layout;
      ConstraintLayout categoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.categories_root_layout;
      LinearLayout categoriesRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRootLayout == null) {
        break missingId;
      }

      id = R.id.category_arrow;
      ImageView categoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (categoryArrow == null) {
        break missingId;
      }

      id = R.id.category_title;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.department_arrow;
      ImageView departmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (departmentArrow == null) {
        break missingId;
      }

      id = R.id.department_icon;
      ImageView departmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (departmentIcon == null) {
        break missingId;
      }

      id = R.id.department_title;
      TextView departmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (departmentTitle == null) {
        break missingId;
      }

      id = R.id.departments_layout;
      ConstraintLayout departmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (departmentsLayout == null) {
        break missingId;
      }

      // The root is cast last, so a tree whose root is not a LinearLayout passes all eight lookups
      // before failing with ClassCastException.
      return new KioskLayoutDepartmentTopViewBinding((LinearLayout) rootView, categoriesLayout,
          categoriesRootLayout, categoryArrow, categoryTitle, departmentArrow, departmentIcon,
          departmentTitle, departmentsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
