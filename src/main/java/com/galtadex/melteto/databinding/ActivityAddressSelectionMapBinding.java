/*
 * Holds typed references to the views of the address-selection map layout. inflate builds the view
 * tree and hands its root to bind. bind finds each required child by ID and either returns a
 * binding or throws a NullPointerException naming the first missing ID. Callers use the public
 * fields and getRoot.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityAddressSelectionMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView toolbarCloseButton;

  @NonNull
  public final TextView searchAddress;

  @NonNull
  public final ImageView removeTextButton;

  @NonNull
  public final ImageView myLocationButton;

  @NonNull
  public final Button confirmAddressButton;

  /**
   * Private, so instances come only from bind after every view was found; that is why each field
   * can be non-null.
   */
  private ActivityAddressSelectionMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView toolbarCloseButton, @NonNull TextView searchAddress, @NonNull ImageView removeTextButton, @NonNull ImageView myLocationButton, @NonNull Button confirmAddressButton) {
    this.rootView = rootView;
    this.toolbarCloseButton = toolbarCloseButton;
    this.searchAddress = searchAddress;
    this.removeTextButton = removeTextButton;
    this.myLocationButton = myLocationButton;
    this.confirmAddressButton = confirmAddressButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressSelectionMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and the layout parameters on its XML root
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressSelectionMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding the root by hand keeps root as the layout's own view.
    // Inflating with attach set to true would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_address_selection_map, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressSelectionMapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.toolbarCloseButton;
      ImageView toolbarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCloseButton == null) {
        break missingId;
      }

      id = R.id.searchAddress;
      TextView searchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchAddress == null) {
        break missingId;
      }

      id = R.id.removeTextButton;
      ImageView removeTextButton = ViewBindings.findChildViewById(rootView, id);
      if (removeTextButton == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      ImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.confirmAddressButton;
      Button confirmAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmAddressButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityAddressSelectionMapBinding((ConstraintLayout) rootView, toolbarCloseButton, searchAddress, removeTextButton, myLocationButton, confirmAddressButton);
    }
    // getResourceName gives the full package:type/entry form, so a missing search field is
    // reported with a name ending in "id/searchAddress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
