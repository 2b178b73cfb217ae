/*
 * Gives typed access to the adapter_selectable_image_pager_item layout, a ConstraintLayout root
 * with an ImageView under image_view and a plain View under under_line. inflate builds the tree
 * and hands it to bind. bind returns the binding once both children are found and otherwise throws
 * naming the first missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class AdapterSelectableImagePagerItemBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView imageView;

/**
 * Declared only as View, so callers get just the base View API for it, such as visibility or
 * background.
 */
@NonNull
public final View underLine;

private AdapterSelectableImagePagerItemBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView imageView, @NonNull View underLine) {
  this.rootView = rootView;
  this.imageView = imageView;
  this.underLine = underLine;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static AdapterSelectableImagePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static AdapterSelectableImagePagerItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so the inflated root is returned. A true attachToParent then needs a
  // non-null parent for addView.
  View root = inflater.inflate(R.layout.adapter_selectable_image_pager_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AdapterSelectableImagePagerItemBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.image_view;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      break missingId;
    }

    // Reached only after image_view was found. If under_line is missing, id now holds
    // R.id.under_line and the message names it.
    id = R.id.under_line;
    View underLine = ViewBindings.findChildViewById(rootView, id);
    if (underLine == null) {
      break missingId;
    }

    // Needs the top element to be a ConstraintLayout, or the cast throws ClassCastException.
    return new AdapterSelectableImagePagerItemBinding((ConstraintLayout) rootView, imageView,
        underLine);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
