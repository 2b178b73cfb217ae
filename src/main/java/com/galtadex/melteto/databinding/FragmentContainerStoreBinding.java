/*
 * Wraps the store container layout, whose root is a FragmentContainerView, so the binding has no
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

public final class FragmentContainerStoreBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private FragmentContainerStoreBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerStoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_container_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerStoreBinding bind(@NonNull View rootView) {
    // A null root is rejected here with NullPointerException("rootView") before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FragmentContainerView.
    return new FragmentContainerStoreBinding((FragmentContainerView) rootView);
  }
}
