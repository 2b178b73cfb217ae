/*
 * Wraps the "more" container layout, whose root is a FragmentContainerView, so the binding has no
 * child fields and getRoot is its only view. inflate inflates with attachment off, adds the root
 * to the parent only when attachToParent is true, and passes the root to bind.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

public final class FragmentContainerMoreBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private FragmentContainerMoreBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerMoreBinding bind(@NonNull View rootView) {
    // A null root is rejected here with NullPointerException("rootView") before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FragmentContainerView.
    return new FragmentContainerMoreBinding((FragmentContainerView) rootView);
  }
}
