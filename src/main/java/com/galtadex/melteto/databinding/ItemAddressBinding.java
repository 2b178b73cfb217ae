/*
 * Wraps the item_address layout: a ConstraintLayout root with a background ConstraintLayout, an
 * address text line, a marker image and a selected-state image. Both inflate overloads create the
 * tree and pass its root to bind, which alone calls the private constructor. bind resolves all
 * four children by ID and throws naming the first one it cannot find. Fields are final, so each
 * reference stays fixed.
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

import com.galtadex.melteto.R;

public final class ItemAddressBinding implements ViewBinding {
  /**
   * Root of the row, cast from the View passed to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAddressBackgroundLayout;

  @NonNull
  public final TextView itemAddressLineTextView;

  @NonNull
  public final ImageView itemAddressMarkerImageView;

  @NonNull
  public final ImageView itemAddressSelectedImageView;

  private ItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAddressBackgroundLayout,
      @NonNull TextView itemAddressLineTextView, @NonNull ImageView itemAddressMarkerImageView,
      @NonNull ImageView itemAddressSelectedImageView) {
    this.rootView = rootView;
    this.itemAddressBackgroundLayout = itemAddressBackgroundLayout;
    this.itemAddressLineTextView = itemAddressLineTextView;
    this.itemAddressMarkerImageView = itemAddressMarkerImageView;
    this.itemAddressSelectedImageView = itemAddressSelectedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; attaching happens below through addView,
    // and never through the inflater.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    // attachToParent true requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's ID; lookups run background,
    // text, marker, selected image, so only the earliest absent one is reported.
    missingId: {
      id = R.id.item_address_background_layout;
      ConstraintLayout itemAddressBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.item_address_line_text_view;
      TextView itemAddressLineTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressLineTextView == null) {
        break missingId;
      }

      id = R.id.item_address_marker_image_view;
      ImageView itemAddressMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressMarkerImageView == null) {
        break missingId;
      }

      id = R.id.item_address_selected_image_view;
      ImageView itemAddressSelectedImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAddressSelectedImageView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      return new ItemAddressBinding((ConstraintLayout) rootView, itemAddressBackgroundLayout,
          itemAddressLineTextView, itemAddressMarkerImageView, itemAddressSelectedImageView);
    }
    // The numeric ID is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
