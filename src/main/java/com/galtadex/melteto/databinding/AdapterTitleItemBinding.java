/*
 * Gives typed access to the adapter_title_item layout, a FrameLayout root and one TextView with id
 * title, built either through inflate or directly by bind.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class AdapterTitleItemBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final TextView title;

private AdapterTitleItemBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
  this.rootView = rootView;
  this.title = title;
}

@NonNull
@Override
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static AdapterTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static AdapterTitleItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false so the inflated root is returned. Attaching happens below and needs a
  // non-null parent when attachToParent is true.
  View root = inflater.inflate(R.layout.adapter_title_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AdapterTitleItemBinding bind(@NonNull View rootView) {
  // With a single view to find, a plain if replaces a labeled block. id already holds R.id.title,
  // so the message names it.
  int id = R.id.title;
  TextView title = ViewBindings.findChildViewById(rootView, id);
  if (title == null) {
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  // The cast requires a FrameLayout at the top of the layout.
  return new AdapterTitleItemBinding((FrameLayout) rootView, title);
}
}
