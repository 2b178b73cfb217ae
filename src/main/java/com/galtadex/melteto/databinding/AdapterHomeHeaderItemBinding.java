/*
 * Gives typed access to the views of the adapter_home_header_item layout through one object whose
 * public final fields point at twelve child views under a ConstraintLayout root. Callers either
 * use inflate, which builds the view tree and passes it to bind, or call bind on a tree they
 * already hold. bind looks up each child by id in a fixed order and creates the object only when
 * every lookup succeeds. Otherwise it throws, naming the first id it could not find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.galtadex.melteto.R;

public final class AdapterHomeHeaderItemBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView imageViewStoreLogo;

@NonNull
public final ConstraintLayout layoutSelectAddress;

@NonNull
public final LinearLayout layoutText;

@NonNull
public final ImageView storeHomeBackground;

@NonNull
public final ImageView storeHomeDeliveryAddressEditImage;

@NonNull
public final TextView storeHomeDeliveryAddressText;

@NonNull
public final ImageView storeHomeInfo;

@NonNull
public final TextView storeHomeTitle;

@NonNull
public final TextView storeHomeTo;

@NonNull
public final TabLayout tabLayout;

@NonNull
public final CardView tabLayoutContainer;

@NonNull
public final View tabLayoutView;

/**
 * Private, so bind is the only way to create an instance, and it calls this only after all twelve
 * lookups have returned non-null views.
 */
private AdapterHomeHeaderItemBinding(@NonNull ConstraintLayout rootView,
    @NonNull ImageView imageViewStoreLogo, @NonNull ConstraintLayout layoutSelectAddress,
    @NonNull LinearLayout layoutText, @NonNull ImageView storeHomeBackground,
    @NonNull ImageView storeHomeDeliveryAddressEditImage,
    @NonNull TextView storeHomeDeliveryAddressText, @NonNull ImageView storeHomeInfo,
    @NonNull TextView storeHomeTitle, @NonNull TextView storeHomeTo,
    @NonNull TabLayout tabLayout, @NonNull CardView tabLayoutContainer,
    @NonNull View tabLayoutView) {
  this.rootView = rootView;
  this.imageViewStoreLogo = imageViewStoreLogo;
  this.layoutSelectAddress = layoutSelectAddress;
  this.layoutText = layoutText;
  this.storeHomeBackground = storeHomeBackground;
  this.storeHomeDeliveryAddressEditImage = storeHomeDeliveryAddressEditImage;
  this.storeHomeDeliveryAddressText = storeHomeDeliveryAddressText;
  this.storeHomeInfo = storeHomeInfo;
  this.storeHomeTitle = storeHomeTitle;
  this.storeHomeTo = storeHomeTo;
  this.tabLayout = tabLayout;
  this.tabLayoutContainer = tabLayoutContainer;
  this.tabLayoutView = tabLayoutView;
}

@NonNull
@Override
public ConstraintLayout getRoot() {
  // Returns the same root object every time, with the return type narrowed from View to
  // ConstraintLayout so callers need no cast.
  return rootView;
}

@NonNull
public static AdapterHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static AdapterHomeHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here. With a non-null parent, the inflater then only uses parent
  // to build matching layout params and returns the inflated root itself rather than the parent,
  // which is the view bind needs.
  View root = inflater.inflate(R.layout.adapter_home_header_item, parent, false);
  // Attaching is done by hand after inflation. A true flag with a null parent makes addView throw
  // NullPointerException.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static AdapterHomeHeaderItemBinding bind(@NonNull View rootView) {
  // Leaves the block with the id of the first missing view.
  int id;
  // Example: if imageViewStoreLogo and layoutSelectAddress are found but layoutText is not, id
  // still holds R.id.layoutText at the break. The message below then names layoutText, and none of
  // the later ids are looked up.
  missingId: {
    id = R.id.imageViewStoreLogo;
    // The local's declared type sets the expected class, so a view of another class under this id
    // fails with ClassCastException.
    ImageView imageViewStoreLogo = ViewBindings.findChildViewById(rootView, id);
    if (imageViewStoreLogo == null) {
      break missingId;
    }

    id = R.id.layout_select_address;
    ConstraintLayout layoutSelectAddress = ViewBindings.findChildViewById(rootView, id);
    if (layoutSelectAddress == null) {
      break missingId;
    }

    id = R.id.layoutText;
    LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
    if (layoutText == null) {
      break missingId;
    }

    id = R.id.store_home_background;
    ImageView storeHomeBackground = ViewBindings.findChildViewById(rootView, id);
    if (storeHomeBackground == null) {
      break missingId;
    }

    id = R.id.store_home_delivery_address_edit_image;
    ImageView storeHomeDeliveryAddressEditImage = ViewBindings.findChildViewById(rootView, id);
    if (storeHomeDeliveryAddressEditImage == null) {
      break missingId;
    }

    id = R.id.store_home_delivery_address_text;
    TextView storeHomeDeliveryAddressText = ViewBindings.findChildViewById(rootView, id);
    if (storeHomeDeliveryAddressText == null) {
      break missingId;
    }

    id = R.id.store_home_info;
    ImageView storeHomeInfo = ViewBindings.findChildViewById(rootView, id);
    if (storeHomeInfo == null) {
      break missingId;
    }

    id = R.id.store_home_title;
    TextView storeHomeTitle = ViewBindings.findChildViewById(rootView, id);
    if (storeHomeTitle == null) {
      break missingId;
    }

    id = R.id.store_home_to;
    TextView storeHomeTo = ViewBindings.findChildViewById(rootView, id);
    if (storeHomeTo == null) {
      break missingId;
    }

    id = R.id.tabLayout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      break missingId;
    }

    id = R.id.tabLayoutContainer;
    CardView tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
    if (tabLayoutContainer == null) {
      break missingId;
    }

    id = R.id.tabLayoutView;
    View tabLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (tabLayoutView == null) {
      break missingId;
    }

    // Reached only when all twelve locals are non-null. The argument order must match the
    // constructor's parameters: several of them share a type, so a swap would still compile.
    return new AdapterHomeHeaderItemBinding((ConstraintLayout) rootView, imageViewStoreLogo,
        layoutSelectAddress, layoutText, storeHomeBackground, storeHomeDeliveryAddressEditImage,
        storeHomeDeliveryAddressText, storeHomeInfo, storeHomeTitle, storeHomeTo, tabLayout,
        tabLayoutContainer, tabLayoutView);
  }
  // Runs only after a break. getResourceName turns the numeric id into its full resource name so
  // the message is readable.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
