/*
 * Binds the libraries layout, a LinearLayoutCompat root holding a close button and a licenses text
 * view. Either inflate overload builds the tree and hands it to bind. bind looks up both children
 * and stops at the first one absent, so a returned binding always has both fields set.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

public final class LibrariesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final MaterialTextView licenses;

  private LibrariesBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button closeButton,
      @NonNull MaterialTextView licenses) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.licenses = licenses;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LibrariesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must place getRoot into a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibrariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.libraries, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; with true and a null parent this
      // call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibrariesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // If closeButton is missing, licenses is never searched for; id stays R.id.closeButton and the
    // throw below names that id.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.licenses;
      MaterialTextView licenses = ViewBindings.findChildViewById(rootView, id);
      if (licenses == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayoutCompat.
      return new LibrariesBinding((LinearLayoutCompat) rootView, closeButton, licenses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
