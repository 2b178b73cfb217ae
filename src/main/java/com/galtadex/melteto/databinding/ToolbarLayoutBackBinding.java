/*
 * Gives typed access to the toolbar_layout_back layout, whose root is an AppBarLayout holding two
 * ImageViews, a TextView and a ConstraintLayout. inflate builds the view tree without attaching
 * it, optionally adds it to a parent and passes the root to bind. bind looks up the four children
 * by id in a fixed order and throws a NullPointerException naming the first one that is absent, so
 * a returned binding has every field set.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galtadex.melteto.R;

public final class ToolbarLayoutBackBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView addImageView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView pageLabelToolbarTextView;

  @NonNull
  public final ConstraintLayout parentLayout1;

  private ToolbarLayoutBackBinding(@NonNull AppBarLayout rootView, @NonNull ImageView addImageView,
      @NonNull ImageView backImageView, @NonNull TextView pageLabelToolbarTextView,
      @NonNull ConstraintLayout parentLayout1) {
    this.rootView = rootView;
    this.addImageView = addImageView;
    this.backImageView = backImageView;
    this.pageLabelToolbarTextView = pageLabelToolbarTextView;
    this.parentLayout1 = parentLayout1;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarLayoutBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarLayoutBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's AppBarLayout root rather than
    // parent; parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(R.layout.toolbar_layout_back, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only the first missing view in lookup order is reported: if backImageView and parentLayout1
   * are both absent, the message names backImageView.
   */
  @NonNull
  public static ToolbarLayoutBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addImageView;
      // A null result means no view under rootView has this id; a view of an unrelated class under
      // the id fails the typed assignment with ClassCastException.
      ImageView addImageView = ViewBindings.findChildViewById(rootView, id);
      if (addImageView == null) {
        break missingId;
      }

      id = R.id.backImageView;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.pageLabelToolbarTextView;
      TextView pageLabelToolbarTextView = ViewBindings.findChildViewById(rootView, id);
      if (pageLabelToolbarTextView == null) {
        break missingId;
      }

      id = R.id.parent_layout_1;
      ConstraintLayout parentLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout1 == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not an AppBarLayout fails
      // this cast with ClassCastException.
      return new ToolbarLayoutBackBinding((AppBarLayout) rootView, addImageView, backImageView,
          pageLabelToolbarTextView, parentLayout1);
    }
    // id still holds the id that failed; getResourceName turns it into a package:type/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
