/*
 * Inflates the header_back_button_layout views straight into a caller-supplied parent and holds
 * references to its text, background ConstraintLayout and image. Unlike a standalone layout, the
 * root kept here is the parent itself, so getRoot returns that container rather than a new view.
 * inflate must be given a non-null parent; bind then searches that parent for the three IDs and
 * throws on the first one absent.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

import java.util.Objects;

public final class HeaderBackButtonLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the layout was inflated into or the view
   * passed to bind, with no cast applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView backButtonItemTextview;

  @NonNull
  public final ConstraintLayout backButtonViewBackground;

  @NonNull
  public final ImageView backButtonViewImage;

  private HeaderBackButtonLayoutBinding(@NonNull View rootView,
      @NonNull TextView backButtonItemTextview,
      @NonNull ConstraintLayout backButtonViewBackground, @NonNull ImageView backButtonViewImage) {
    this.rootView = rootView;
    this.backButtonItemTextview = backButtonItemTextview;
    this.backButtonViewBackground = backButtonViewBackground;
    this.backButtonViewImage = backButtonViewImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBackButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent" rather than later inside
    // the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent immediately, so no separate
    // addView step is needed.
    inflater.inflate(R.layout.header_back_button_layout, parent);
    // Binding against parent, not the inflated result, is what makes the parent the root of this
    // binding.
    return bind(parent);
  }

  @NonNull
  public static HeaderBackButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed: text first, then background, then image;
    // only that first absent view is named.
    missingId: {
      id = R.id.back_button_item_textview;
      TextView backButtonItemTextview = ViewBindings.findChildViewById(rootView, id);
      if (backButtonItemTextview == null) {
        break missingId;
      }

      id = R.id.back_button_view_background;
      ConstraintLayout backButtonViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (backButtonViewBackground == null) {
        break missingId;
      }

      id = R.id.back_button_view_image;
      ImageView backButtonViewImage = ViewBindings.findChildViewById(rootView, id);
      if (backButtonViewImage == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new HeaderBackButtonLayoutBinding(rootView, backButtonItemTextview,
          backButtonViewBackground, backButtonViewImage);
    }
    // Builds the error message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
