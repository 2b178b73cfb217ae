/*
 * Builds and holds typed references to the views of the fragment_stores_map layout: a
 * ConstraintLayout root holding a Guideline, a MapView, a RecyclerView and an empty-state
 * ScrollView, ImageView and TextView. Either inflate overload creates the tree and passes its root
 * to bind, the only caller of the private constructor. bind finds each child by ID in a fixed
 * order and throws as soon as one is absent. Fields are final, so the references never change
 * after construction.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.galtadex.melteto.R;

public final class FragmentStoresMapBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the supplied View to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView storeListEmptyImageView;

  @NonNull
  public final ScrollView storeListEmptyLayout;

  @NonNull
  public final TextView storeListEmptyTextView;

  private FragmentStoresMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline centerGuideline, @NonNull MapView mapView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView storeListEmptyImageView,
      @NonNull ScrollView storeListEmptyLayout, @NonNull TextView storeListEmptyTextView) {
    this.rootView = rootView;
    this.centerGuideline = centerGuideline;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.storeListEmptyImageView = storeListEmptyImageView;
    this.storeListEmptyLayout = storeListEmptyLayout;
    this.storeListEmptyTextView = storeListEmptyTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoresMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoresMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here; the parent only shapes the layout params, and
    // addView below attaches if asked.
    View root = inflater.inflate(R.layout.fragment_stores_map, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoresMapBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips construction with id left at the lookup that failed;
    // checks run from the guideline down to the empty-state text, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      id = R.id.store_list_empty_text_view;
      TextView storeListEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (storeListEmptyTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new FragmentStoresMapBinding((ConstraintLayout) rootView, centerGuideline, mapView,
          recyclerView, storeListEmptyImageView, storeListEmptyLayout, storeListEmptyTextView);
    }
    // The resource name of the failed ID goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
