/*
 * Holds the three views of the full-screen image layout under a FrameLayout root: a RecyclerView,
 * a ViewPager2 and a close control. inflate and bind work as in the app's other bindings. inflate
 * inflates unattached and optionally adds the root to the parent. bind looks up each child by ID
 * and throws a NullPointerException naming the first absent one.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.galtadex.melteto.R;

public final class ActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView selectedImageViewPager;

  @NonNull
  public final ViewPager2 imageViewPager;

  /**
   * Typed as plain View, so the layout may use any view class under this ID, and callers get only
   * View methods such as setOnClickListener.
   */
  @NonNull
  public final View closeButton;

  private ActivityFullScreenImageBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView selectedImageViewPager, @NonNull ViewPager2 imageViewPager, @NonNull View closeButton) {
    this.rootView = rootView;
    this.selectedImageViewPager = selectedImageViewPager;
    this.imageViewPager = imageViewPager;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own view and not the parent.
    View root = inflater.inflate(R.layout.activity_full_screen_image, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.selectedImageViewPager;
      RecyclerView selectedImageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (selectedImageViewPager == null) {
        break missingId;
      }

      id = R.id.imageViewPager;
      ViewPager2 imageViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPager == null) {
        break missingId;
      }

      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ActivityFullScreenImageBinding((FrameLayout) rootView, selectedImageViewPager, imageViewPager, closeButton);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
