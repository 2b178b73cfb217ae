/*
 * Holds typed references to the six views of the store details toolbar layout, whose root is an
 * AppBarLayout. Both inflate overloads build the view tree and pass it to bind. bind finds each
 * child by id and builds the binding through the private constructor only once all six are
 * present. Callers then reach the widgets through the public final fields and the root through
 * getRoot, and none of these references change after construction.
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

import com.google.android.material.appbar.AppBarLayout;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.CartView;
import com.galtadex.melteto.presentation.custom_view.HeaderBackButton;

public final class LayoutStoreDetailsToolbarBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as AppBarLayout rather
   * than the plain View that ViewBinding declares.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final HeaderBackButton textViewBack;

  @NonNull
  public final View toolBarShadow;

  @NonNull
  public final CartView toolbarCartView;

  @NonNull
  public final ImageView toolbarFilter;

  @NonNull
  public final ConstraintLayout toolbarParentLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private LayoutStoreDetailsToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull HeaderBackButton textViewBack, @NonNull View toolBarShadow,
      @NonNull CartView toolbarCartView, @NonNull ImageView toolbarFilter,
      @NonNull ConstraintLayout toolbarParentLayout, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.textViewBack = textViewBack;
    this.toolBarShadow = toolBarShadow;
    this.toolbarCartView = toolbarCartView;
    this.toolbarFilter = toolbarFilter;
    this.toolbarParentLayout = toolbarParentLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStoreDetailsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false, so the caller must add getRoot to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStoreDetailsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that attaching is done explicitly below; a
    // non-null parent is still passed to the inflater for the root's layout params.
    View root = inflater.inflate(R.layout.layout_store_details_toolbar, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or addView fails here. Attachment happens
      // before bind, so a layout lacking a child is already added to parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStoreDetailsToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // A break jumps past the return straight to the throw, with id holding the lookup that failed.
    // For example, if text_view_back is found but tool_bar_shadow is not, id is still
    // R.id.tool_bar_shadow at the break, and later lookups never run.
    missingId: {
      id = R.id.text_view_back;
      HeaderBackButton textViewBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewBack == null) {
        break missingId;
      }

      id = R.id.tool_bar_shadow;
      View toolBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolBarShadow == null) {
        break missingId;
      }

      id = R.id.toolbarCartView;
      CartView toolbarCartView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCartView == null) {
        break missingId;
      }

      id = R.id.toolbarFilter;
      ImageView toolbarFilter = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFilter == null) {
        break missingId;
      }

      id = R.id.toolbar_parent_layout;
      ConstraintLayout toolbarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParentLayout == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast throws ClassCastException unless the
      // root view is an AppBarLayout.
      return new LayoutStoreDetailsToolbarBinding((AppBarLayout) rootView, textViewBack,
          toolBarShadow, toolbarCartView, toolbarFilter, toolbarParentLayout, toolbarTitle);
    }
    // Turns the failing id into its full resource name, of the form package:id/entry, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
