/*
 * Gives typed access to the views of the store_home_fragment layout, whose root is a MotionLayout.
 * Callers get an instance from inflate, which builds the layout from a LayoutInflater and passes
 * the new root to bind, or from bind directly on a view tree that was already inflated. bind finds
 * every required child by id and throws a NullPointerException naming the first id it cannot find.
 * Only after all lookups succeed does it call the private constructor, so every public field of a
 * returned instance is non-null. The instance holds view references and no other state.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.galtadex.melteto.R;
import com.galtadex.melteto.presentation.custom_view.CartView;

/**
 * The constructor is private, so bind is the only way to get an instance; the fields point into
 * the tree under rootView and are never looked up again.
 */
public final class StoreHomeFragmentBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind passes the same cast root for
   * storeHomeRootLayout, so both fields refer to one object.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final MaterialTextView availableTextView;

  @NonNull
  public final ViewPager2 banner;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final ImageView imageViewStoreLogo;

  @NonNull
  public final ConstraintLayout layoutSelectAddress;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final ConstraintLayout layoutText2;

  @NonNull
  public final ConstraintLayout storeHomeBack;

  @NonNull
  public final ImageView storeHomeBackground;

  @NonNull
  public final ConstraintLayout storeHomeCard;

  /**
   * Typed as the app's CartView, so the view under store_home_cart_layout must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CartView storeHomeCartLayout;

  @NonNull
  public final ImageView storeHomeDeliveryAddressEditImage;

  @NonNull
  public final TextView storeHomeDeliveryAddressText;

  @NonNull
  public final ImageView storeHomeDeliveryMarker;

  @NonNull
  public final TextView storeHomeDeliveryToText;

  @NonNull
  public final ConstraintLayout storeHomeDescriptionLayout;

  /**
   * Declared as plain View, so any widget class with this id satisfies bind.
   */
  @NonNull
  public final View storeHomeEmpti;

  @NonNull
  public final ImageView storeHomeFilter;

  @NonNull
  public final ImageView storeHomeInfo;

  @NonNull
  public final RecyclerView storeHomeRecyclerView;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final MotionLayout storeHomeRootLayout;

  @NonNull
  public final MaterialTextView storeHomeTitle;

  @NonNull
  public final CardView storeListTabCard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutContainer;

  @NonNull
  public final TextView textViewBack;

  @NonNull
  public final View toolbarBackgrountView;

  /**
   * Arguments arrive in the order bind passes them; adding a view means adding a field, a
   * parameter, an assignment and a lookup together.
   */
  private StoreHomeFragmentBinding(@NonNull MotionLayout rootView,
      @NonNull MaterialTextView availableTextView, @NonNull ViewPager2 banner,
      @NonNull ImageView imageViewBack, @NonNull ImageView imageViewStoreLogo,
      @NonNull ConstraintLayout layoutSelectAddress, @NonNull LinearLayout layoutText,
      @NonNull ConstraintLayout layoutText2, @NonNull ConstraintLayout storeHomeBack,
      @NonNull ImageView storeHomeBackground, @NonNull ConstraintLayout storeHomeCard,
      @NonNull CartView storeHomeCartLayout, @NonNull ImageView storeHomeDeliveryAddressEditImage,
      @NonNull TextView storeHomeDeliveryAddressText, @NonNull ImageView storeHomeDeliveryMarker,
      @NonNull TextView storeHomeDeliveryToText,
      @NonNull ConstraintLayout storeHomeDescriptionLayout, @NonNull View storeHomeEmpti,
      @NonNull ImageView storeHomeFilter, @NonNull ImageView storeHomeInfo,
      @NonNull RecyclerView storeHomeRecyclerView, @NonNull MotionLayout storeHomeRootLayout,
      @NonNull MaterialTextView storeHomeTitle, @NonNull CardView storeListTabCard,
      @NonNull TabLayout tabLayout, @NonNull ConstraintLayout tabLayoutContainer,
      @NonNull TextView textViewBack, @NonNull View toolbarBackgrountView) {
    this.rootView = rootView;
    this.availableTextView = availableTextView;
    this.banner = banner;
    this.imageViewBack = imageViewBack;
    this.imageViewStoreLogo = imageViewStoreLogo;
    this.layoutSelectAddress = layoutSelectAddress;
    this.layoutText = layoutText;
    this.layoutText2 = layoutText2;
    this.storeHomeBack = storeHomeBack;
    this.storeHomeBackground = storeHomeBackground;
    this.storeHomeCard = storeHomeCard;
    this.storeHomeCartLayout = storeHomeCartLayout;
    this.storeHomeDeliveryAddressEditImage = storeHomeDeliveryAddressEditImage;
    this.storeHomeDeliveryAddressText = storeHomeDeliveryAddressText;
    this.storeHomeDeliveryMarker = storeHomeDeliveryMarker;
    this.storeHomeDeliveryToText = storeHomeDeliveryToText;
    this.storeHomeDescriptionLayout = storeHomeDescriptionLayout;
    this.storeHomeEmpti = storeHomeEmpti;
    this.storeHomeFilter = storeHomeFilter;
    this.storeHomeInfo = storeHomeInfo;
    this.storeHomeRecyclerView = storeHomeRecyclerView;
    this.storeHomeRootLayout = storeHomeRootLayout;
    this.storeHomeTitle = storeHomeTitle;
    this.storeListTabCard = storeListTabCard;
    this.tabLayout = tabLayout;
    this.tabLayoutContainer = tabLayoutContainer;
    this.textViewBack = textViewBack;
    this.toolbarBackgrountView = toolbarBackgrountView;
  }

  /**
   * Returns MotionLayout rather than View, a covariant override of ViewBinding.getRoot, so callers
   * can use MotionLayout methods without a cast.
   */
  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout attributes on the root element that need a parent's LayoutParams are
   * not applied, and nothing is attached.
   */
  @NonNull
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater then returns the layout's own root
    // instead of parent, and bind needs that root; parent is still passed so the root gets
    // LayoutParams built from it.
    View root = inflater.inflate(R.layout.store_home_fragment, parent, false);
    // Attaching is done separately so root stays the returned view; parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first failure, so when several views are missing
   * only the earliest is reported: if both banner and tabLayout are absent, the message names
   * banner.
   */
  @NonNull
  public static StoreHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.availableTextView;
      // findChildViewById returns null when no view under rootView has this id; because the result
      // goes into a typed local, a view of an unrelated class under the id fails with
      // ClassCastException instead of reaching the missing-view error.
      MaterialTextView availableTextView = ViewBindings.findChildViewById(rootView, id);
      if (availableTextView == null) {
        break missingId;
      }

      id = R.id.banner;
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.image_view_back;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.imageViewStoreLogo;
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

      id = R.id.layoutText2;
      ConstraintLayout layoutText2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutText2 == null) {
        break missingId;
      }

      id = R.id.store_home_back;
      ConstraintLayout storeHomeBack = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeBack == null) {
        break missingId;
      }

      id = R.id.store_home_background;
      ImageView storeHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeBackground == null) {
        break missingId;
      }

      id = R.id.store_home_card;
      ConstraintLayout storeHomeCard = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeCard == null) {
        break missingId;
      }

      id = R.id.store_home_cart_layout;
      CartView storeHomeCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeCartLayout == null) {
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

      id = R.id.store_home_delivery_marker;
      ImageView storeHomeDeliveryMarker = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeDeliveryMarker == null) {
        break missingId;
      }

      id = R.id.store_home_delivery_to_text;
      TextView storeHomeDeliveryToText = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeDeliveryToText == null) {
        break missingId;
      }

      id = R.id.store_home_description_layout;
      ConstraintLayout storeHomeDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.store_home_empti;
      View storeHomeEmpti = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeEmpti == null) {
        break missingId;
      }

      id = R.id.store_home_filter;
      ImageView storeHomeFilter = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeFilter == null) {
        break missingId;
      }

      id = R.id.store_home_info;
      ImageView storeHomeInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeInfo == null) {
        break missingId;
      }

      id = R.id.store_home_recycler_view;
      RecyclerView storeHomeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeRecyclerView == null) {
        break missingId;
      }

      // The root serves as storeHomeRootLayout without a lookup; this cast throws
      // ClassCastException if the view passed in is not a MotionLayout, before the remaining ids
      // are checked.
      MotionLayout storeHomeRootLayout = (MotionLayout) rootView;

      id = R.id.store_home_title;
      MaterialTextView storeHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeHomeTitle == null) {
        break missingId;
      }

      id = R.id.store_list_tab_card;
      CardView storeListTabCard = ViewBindings.findChildViewById(rootView, id);
      if (storeListTabCard == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      ConstraintLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.text_view_back;
      TextView textViewBack = ViewBindings.findChildViewById(rootView, id);
      if (textViewBack == null) {
        break missingId;
      }

      id = R.id.toolbar_backgrount_view;
      View toolbarBackgrountView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackgrountView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView, giving two
      // references to the same MotionLayout.
      return new StoreHomeFragmentBinding((MotionLayout) rootView, availableTextView, banner,
          imageViewBack, imageViewStoreLogo, layoutSelectAddress, layoutText, layoutText2,
          storeHomeBack, storeHomeBackground, storeHomeCard, storeHomeCartLayout,
          storeHomeDeliveryAddressEditImage, storeHomeDeliveryAddressText, storeHomeDeliveryMarker,
          storeHomeDeliveryToText, storeHomeDescriptionLayout, storeHomeEmpti, storeHomeFilter,
          storeHomeInfo, storeHomeRecyclerView, storeHomeRootLayout, storeHomeTitle,
          storeListTabCard, tabLayout, tabLayoutContainer, textViewBack, toolbarBackgrountView);
    }
    // Runs only after a break, with id still holding the id that failed; getResourceName turns it
    // into a package:type/name string, for example one ending in id/banner, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
