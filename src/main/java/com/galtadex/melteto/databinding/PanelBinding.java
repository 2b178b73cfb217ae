/*
 * Binds the panel layout, a ConstraintLayout holding a title, a description and an expand-or-close
 * icon. Each inflate overload produces the tree and calls bind. bind looks up all three children
 * and fails fast on the first one missing. A returned binding exposes the three views as non-null
 * final fields and the root through getRoot.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;

public final class PanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView panelDescription;

  /**
   * Typed as AppCompatImageView; the lookup result is assigned to this type without a check here,
   * so a view of another type under this id fails at the assignment.
   */
  @NonNull
  public final AppCompatImageView panelExpandCloseIcon;

  @NonNull
  public final MaterialTextView panelTitle;

  private PanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView panelDescription,
      @NonNull AppCompatImageView panelExpandCloseIcon, @NonNull MaterialTextView panelTitle) {
    this.rootView = rootView;
    this.panelDescription = panelDescription;
    this.panelExpandCloseIcon = panelExpandCloseIcon;
    this.panelTitle = panelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach false; the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Order is panelDescription, panelExpandCloseIcon, panelTitle. If only panelTitle is absent,
    // the first two lookups succeed and id is R.id.panelTitle at the break.
    missingId: {
      id = R.id.panelDescription;
      MaterialTextView panelDescription = ViewBindings.findChildViewById(rootView, id);
      if (panelDescription == null) {
        break missingId;
      }

      id = R.id.panelExpandCloseIcon;
      AppCompatImageView panelExpandCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (panelExpandCloseIcon == null) {
        break missingId;
      }

      id = R.id.panelTitle;
      MaterialTextView panelTitle = ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new PanelBinding((ConstraintLayout) rootView, panelDescription, panelExpandCloseIcon,
          panelTitle);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
