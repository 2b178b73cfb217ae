/*
 * Gives typed access to the adapter_snap layout, whose LinearLayout root holds an ImageView, a
 * RecyclerView, a second ImageView, a nested LinearLayout and a TextView. inflate builds the tree
 * and hands it to bind. bind looks the five children up by id in a fixed order and returns the
 * binding only when all are present; otherwise it throws with the first missing id's name.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class AdapterSnapBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView imageView;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final ImageView rightArrowImageView;

/**
 * A separate LinearLayout found beneath the root, not the root itself, since the lookups in bind
 * only search the root's descendants.
 */
@NonNull
public final LinearLayout snapLayout;

@NonNull
public final TextView snapTextView;

private AdapterSnapBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
    @NonNull RecyclerView recyclerView, @NonNull ImageView rightArrowImageView,
    @NonNull LinearLayout snapLayout, @NonNull TextView snapTextView) {
  this.rootView = rootView;
  this.imageView = imageView;
  this.recyclerView = recyclerView;
  this.rightArrowImageView = rightArrowImageView;
  this.snapLayout = snapLayout;
  this.snapTextView = snapTextView;
}

@NonNull
@Override
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static AdapterSnapBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static AdapterSnapBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so the inflated root is returned and parent only shapes its layout
  // params. A true attachToParent needs a non-null parent.
  View root = inflater.inflate(R.layout.adapter_snap, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AdapterSnapBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.imageView;
    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
    if (imageView == null) {
      break missingId;
    }

    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    // Example: if imageView and recyclerView are found but rightArrowImageView is not, id holds
    // R.id.rightArrowImageView at the break. snapLayout and snapTextView are then never looked up.
    id = R.id.rightArrowImageView;
    ImageView rightArrowImageView = ViewBindings.findChildViewById(rootView, id);
    if (rightArrowImageView == null) {
      break missingId;
    }

    id = R.id.snapLayout;
    LinearLayout snapLayout = ViewBindings.findChildViewById(rootView, id);
    if (snapLayout == null) {
      break missingId;
    }

    id = R.id.snapTextView;
    TextView snapTextView = ViewBindings.findChildViewById(rootView, id);
    if (snapTextView == null) {
      break missingId;
    }

    // Reached only when all five locals are non-null. Both ImageView arguments share a type, so
    // their order must match the constructor's.
    return new AdapterSnapBinding((LinearLayout) rootView, imageView, recyclerView,
        rightArrowImageView, snapLayout, snapTextView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
