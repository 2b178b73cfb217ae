/*
 * Holds the views of adapter_department_circle_stroke_item: a FrameLayout root, an ImageView image
 * and a TextView title. bind checks image first and title second, and stops at the first one
 * absent. It then throws NullPointerException carrying that ID's resource name. inflate always
 * goes through bind.
 */
package io.melteto.layoutview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.layoutview.R;

public final class AdapterDepartmentCircleStrokeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private AdapterDepartmentCircleStrokeItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDepartmentCircleStrokeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout_ attributes unresolved and attaches
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDepartmentCircleStrokeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and added afterwards, so bind gets this layout's root, not the
    // parent. Passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_department_circle_stroke_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDepartmentCircleStrokeItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only once image is found, so the error names title only when image exists.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A top view other than FrameLayout makes this cast throw ClassCastException.
      return new AdapterDepartmentCircleStrokeItemBinding((FrameLayout) rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
