/*
 * Gives typed access to the pick replacement layout, whose root is a NestedScrollView holding a
 * next button, a product list with its progress bar, and an included top section. inflate creates
 * the layout and delegates to bind. bind finds the four children by id in order, wraps the
 * included top section in ItemGroupOrdersListBinding, and builds the instance. The first missing
 * child is reported by name in a NullPointerException.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityPickReplacementBinding implements ViewBinding {
  /**
   * The root is a NestedScrollView here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView productRecyclerView;

  @NonNull
  public final ProgressBar productRecyclerViewLoading;

  /**
   * Binding for the included top section, which reuses the ItemGroupOrdersListBinding layout.
   */
  @NonNull
  public final ItemGroupOrdersListBinding topLayout;

  private ActivityPickReplacementBinding(@NonNull NestedScrollView rootView,
      @NonNull Button nextButton, @NonNull RecyclerView productRecyclerView,
      @NonNull ProgressBar productRecyclerViewLoading, @NonNull ItemGroupOrdersListBinding topLayout) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.productRecyclerView = productRecyclerView;
    this.productRecyclerViewLoading = productRecyclerViewLoading;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickReplacementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickReplacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the root, not the parent, goes to bind; the parent, which
    // must be non-null when attachToParent is true, is then joined by addView.
    View root = inflater.inflate(R.layout.activity_pick_replacement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickReplacementBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order nextButton, productRecyclerView, productRecyclerViewLoading,
    // topLayout, and the first null breaks out with its id kept.
    missingId: {
      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.productRecyclerView;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      id = R.id.productRecyclerViewLoading;
      ProgressBar productRecyclerViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerViewLoading == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // Found as a plain View and wrapped on the next step.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      ItemGroupOrdersListBinding binding_topLayout = ItemGroupOrdersListBinding.bind(topLayout);

      // Fails with ClassCastException if the root passed in is not a NestedScrollView, even when
      // all four children exist.
      return new ActivityPickReplacementBinding((NestedScrollView) rootView, nextButton,
          productRecyclerView, productRecyclerViewLoading, binding_topLayout);
    }
    // For example, if productRecyclerView is absent, id still holds R.id.productRecyclerView, and
    // the message ends with id/productRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
