/*
 * Wraps the full-screen image layout in a typed holder for a close button, a dot indicator and a
 * ViewPager2. Both inflate overloads build the view tree and pass its root to bind. bind looks up
 * each required child by id, stops at the first one that is absent and throws, and otherwise
 * builds the holder, so getRoot and the public fields refer to the same views.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hrskrs.instadotlib.InstaDotView;

import io.melteto.kiosk.R;

public final class KioskActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final InstaDotView imageViewIndicator;

  @NonNull
  public final ViewPager2 imageViewPager;

  private KioskActivityFullScreenImageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull InstaDotView imageViewIndicator,
      @NonNull ViewPager2 imageViewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageViewIndicator = imageViewIndicator;
    this.imageViewPager = imageViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned root as the
    // inflated view itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.kiosk_activity_full_screen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskActivityFullScreenImageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the thrown message names the first missing view in lookup order.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.image_view_indicator;
      InstaDotView imageViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIndicator == null) {
        break missingId;
      }

      id = R.id.image_view_pager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new KioskActivityFullScreenImageBinding((FrameLayout) rootView, closeButton,
          imageViewIndicator, imageViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
