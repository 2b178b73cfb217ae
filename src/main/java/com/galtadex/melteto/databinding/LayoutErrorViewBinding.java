/*
 * Holds the parts of layout_error_view under a LinearLayout root: a LoadingButton action, subtitle
 * and title text views, and an image. inflate either leaves the root detached or adds it to the
 * parent, then calls bind. bind resolves action, subtitle, title and view_image in that order. A
 * missing view ends in a NullPointerException naming it; the holder is built only when all four
 * exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.loadingButton.LoadingButton;

public final class LayoutErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton action;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView viewImage;

  private LayoutErrorViewBinding(@NonNull LinearLayout rootView, @NonNull LoadingButton action, @NonNull TextView subtitle, @NonNull TextView title, @NonNull ImageView viewImage) {
    this.rootView = rootView;
    this.action = action;
    this.subtitle = subtitle;
    this.title = title;
    this.viewImage = viewImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_error_view, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrorViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.action;
      // The lookup's generic type is taken from the variable, so a view of another class under
      // this ID throws a ClassCastException here instead of returning null.
      LoadingButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_image;
      ImageView viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // The cast of the root is unchecked; the root must be a LinearLayout.
      return new LayoutErrorViewBinding((LinearLayout) rootView, action, subtitle, title, viewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With only the image absent, the message reads "Missing required view with ID:
    // com.galtadex.melteto:id/view_image".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
