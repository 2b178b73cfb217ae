/*
 * Wraps the replacement-product screen layout, whose root must be a ConstraintLayout, and resolves
 * its single RecyclerView into a non-null field. inflate builds the view detached, optionally adds
 * it to the parent, then delegates to bind. bind either returns the binding or throws naming the
 * missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityPossibleReplacmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView possibleReplacementProductRecyclerView;

  private ActivityPossibleReplacmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView possibleReplacementProductRecyclerView) {
    this.rootView = rootView;
    this.possibleReplacementProductRecyclerView = possibleReplacementProductRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPossibleReplacmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPossibleReplacmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout's own root and not the parent;
    // parent only supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_possible_replacment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPossibleReplacmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // With one lookup, any failure always reports possible_replacement_product_recycler_view.
      id = R.id.possible_replacement_product_recycler_view;
      RecyclerView possibleReplacementProductRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (possibleReplacementProductRecyclerView == null) {
        break missingId;
      }

      // The cast runs only after the lookup succeeds; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ActivityPossibleReplacmentBinding((ConstraintLayout) rootView,
          possibleReplacementProductRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
