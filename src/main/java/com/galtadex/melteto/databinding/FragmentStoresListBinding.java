/*
 * Builds and holds typed references to the views of the fragment_stores_list layout: a
 * ConstraintLayout root, a RecyclerView inside a SwipeRefreshLayout-named field, and an
 * empty-state group of a ScrollView, ImageView, ShimmerFrameLayout and TextView. Both inflate
 * overloads create the view tree and pass its root to bind, which is the only path to the private
 * constructor. bind looks up every child by ID and stops at the first one it cannot find. A
 * finished instance never changes its fields, so each reference stays the same View for the
 * binding's lifetime.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galtadex.melteto.R;

public final class FragmentStoresListBinding implements ViewBinding {
  /**
   * Root of the tree, taken from the View given to bind and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView storeListEmptyImageView;

  @NonNull
  public final ScrollView storeListEmptyLayout;

  @NonNull
  public final ShimmerFrameLayout storeListEmptyShimmer;

  @NonNull
  public final TextView storeListEmptyTextView;

  @NonNull
  public final RecyclerView storeListRecyclerView;

  @NonNull
  public final SwipeRefreshLayout storeListRefreshLayout;

  private FragmentStoresListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView storeListEmptyImageView, @NonNull ScrollView storeListEmptyLayout,
      @NonNull ShimmerFrameLayout storeListEmptyShimmer, @NonNull TextView storeListEmptyTextView,
      @NonNull RecyclerView storeListRecyclerView,
      @NonNull SwipeRefreshLayout storeListRefreshLayout) {
    this.rootView = rootView;
    this.storeListEmptyImageView = storeListEmptyImageView;
    this.storeListEmptyLayout = storeListEmptyLayout;
    this.storeListEmptyShimmer = storeListEmptyShimmer;
    this.storeListEmptyTextView = storeListEmptyTextView;
    this.storeListRecyclerView = storeListRecyclerView;
    this.storeListRefreshLayout = storeListRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container-specific layout params until
    // something else adds it to a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params; the
    // inflater is always told not to attach, and any attaching happens in the addView call below.
    View root = inflater.inflate(R.layout.fragment_stores_list, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID being
    // searched, so the error names the first absent view in the order checked here, starting with
    // the empty-state image.
    missingId: {
      id = R.id.store_list_empty_image_view;
      ImageView storeListEmptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (storeListEmptyImageView == null) {
        break missingId;
      }

      id = R.id.store_list_empty_layout;
      ScrollView storeListEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeListEmptyLayout == null) {
        break missingId;
      }

      id = R.id.store_list_empty_shimmer;
      ShimmerFrameLayout storeListEmptyShimmer = ViewBindings.findChildViewById(rootView, id);
      if (storeListEmptyShimmer == null) {
        break missingId;
      }

      id = R.id.store_list_empty_text_view;
      TextView storeListEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeListEmptyTextView == null) {
        break missingId;
      }

      id = R.id.store_list_recycler_view;
      RecyclerView storeListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.store_list_refresh_layout;
      SwipeRefreshLayout storeListRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeListRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new FragmentStoresListBinding((ConstraintLayout) rootView, storeListEmptyImageView,
          storeListEmptyLayout, storeListEmptyShimmer, storeListEmptyTextView, storeListRecyclerView,
          storeListRefreshLayout);
    }
    // Turns the numeric ID into its resource name in package:type/entry form, so the exception
    // message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
