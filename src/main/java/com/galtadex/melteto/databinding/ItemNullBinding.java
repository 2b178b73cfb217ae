/*
 * Wraps the root of the item_null layout, which has no child views to look up, so bind only
 * rejects a null root and stores it as a plain View.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galtadex.melteto.R;

import java.util.Objects;

public final class ItemNullBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemNullBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNullBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout parameters; attachToParent with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNullBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView; otherwise any View is accepted,
    // whatever its class or contents.
    Objects.requireNonNull(rootView, "rootView");

    return new ItemNullBinding(rootView);
  }
}
