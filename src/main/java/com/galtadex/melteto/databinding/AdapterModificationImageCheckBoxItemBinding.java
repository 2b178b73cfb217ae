/*
 * Gives typed access to the adapter_modification_image_check_box_item layout. Its ConstraintLayout
 * root holds an ImageView, a RoundedView from the app's widget package, a price TextView and a
 * CheckBox field named title. inflate creates the tree and hands it to bind. bind finds the four
 * children by id in a fixed order and returns the binding only when all are present; otherwise it
 * throws naming the first missing id.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;
import com.galtadex.melteto.shared.wigets.RoundedView;

public final class AdapterModificationImageCheckBoxItemBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView image;

@NonNull
public final RoundedView imageLayout;

@NonNull
public final TextView price;

/**
 * Typed as CheckBox, so whatever uses this field gets both the label text and the checked state
 * from one widget.
 */
@NonNull
public final CheckBox title;

private AdapterModificationImageCheckBoxItemBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView image, @NonNull RoundedView imageLayout, @NonNull TextView price,
    @NonNull CheckBox title) {
  this.rootView = rootView;
  this.image = image;
  this.imageLayout = imageLayout;
  this.price = price;
  this.title = title;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static AdapterModificationImageCheckBoxItemBinding inflate(
    @NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static AdapterModificationImageCheckBoxItemBinding inflate(
    @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
  // Returns the inflated root rather than parent because attachToRoot is false, so parent, if
  // given, only shapes the layout params.
  View root = inflater.inflate(R.layout.adapter_modification_image_check_box_item, parent, false);
  // With attachToParent true, the parent must be non-null or addView throws NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AdapterModificationImageCheckBoxItemBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  missingId: {
    id = R.id.image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image == null) {
      break missingId;
    }

    id = R.id.image_layout;
    RoundedView imageLayout = ViewBindings.findChildViewById(rootView, id);
    if (imageLayout == null) {
      break missingId;
    }

    id = R.id.price;
    TextView price = ViewBindings.findChildViewById(rootView, id);
    if (price == null) {
      break missingId;
    }

    id = R.id.title;
    // Example: if image, image_layout and price are found but title is not, id holds R.id.title at
    // the break and the message names title.
    CheckBox title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      break missingId;
    }

    return new AdapterModificationImageCheckBoxItemBinding((ConstraintLayout) rootView, image,
        imageLayout, price, title);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
