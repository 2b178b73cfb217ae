/*
 * Binds the kiosk_fragment_checkout view tree: an agreement CheckBox, a LoadingButton for placing
 * the order, a ProgressBar, a QR image, three plain View containers, a RecyclerView, a StateLayout
 * and two TextViews. inflate builds the tree from the layout, attaches it only on request and
 * always finishes in bind. bind looks up the eleven children in a fixed order and constructs the
 * binding only if all of them are found. Otherwise it throws a NullPointerException naming the
 * first id it could not find.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton;
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout;

public final class KioskFragmentCheckoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final LoadingButton placeOrder;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qrCode;

  /**
   * Typed as plain View, so any widget class with this id is accepted.
   */
  @NonNull
  public final View qrCodeLayout;

  /**
   * Also a plain View, so the lookup puts no type requirement on it.
   */
  @NonNull
  public final View qrCodeSuccessfullyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView startNewOrder;

  @NonNull
  public final StateLayout stateLayout;

  @NonNull
  public final TextView timer;

  /**
   * A plain View as well; only its presence is checked.
   */
  @NonNull
  public final View userFieldsLayout;

  private KioskFragmentCheckoutBinding(@NonNull FrameLayout rootView, @NonNull CheckBox agreeCheckBox, @NonNull LoadingButton placeOrder, @NonNull ProgressBar progressBar, @NonNull ImageView qrCode, @NonNull View qrCodeLayout, @NonNull View qrCodeSuccessfullyLayout, @NonNull RecyclerView recyclerView, @NonNull TextView startNewOrder, @NonNull StateLayout stateLayout, @NonNull TextView timer, @NonNull View userFieldsLayout) {
    this.rootView = rootView;
    this.agreeCheckBox = agreeCheckBox;
    this.placeOrder = placeOrder;
    this.progressBar = progressBar;
    this.qrCode = qrCode;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeSuccessfullyLayout = qrCodeSuccessfullyLayout;
    this.recyclerView = recyclerView;
    this.startNewOrder = startNewOrder;
    this.stateLayout = stateLayout;
    this.timer = timer;
    this.userFieldsLayout = userFieldsLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskFragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskFragmentCheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only; attaching is done below.
    View root = inflater.inflate(R.layout.kiosk_fragment_checkout, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskFragmentCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    // Lookups follow this order, so when placeOrder and timer are both absent the message names
    // placeOrder.
    missingId: {
      id = R.id.agreeCheckBox;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.placeOrder;
      // If the view with this id is not a LoadingButton, the implicit cast throws
      // ClassCastException.
      LoadingButton placeOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrCodeLayout;
      View qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.qrCodeSuccessfullyLayout;
      View qrCodeSuccessfullyLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeSuccessfullyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.startNewOrder;
      TextView startNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (startNewOrder == null) {
        break missingId;
      }

      id = R.id.state_layout;
      // Needs a StateLayout at state_layout, or the implicit cast throws.
      StateLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.userFieldsLayout;
      View userFieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (userFieldsLayout == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new KioskFragmentCheckoutBinding((FrameLayout) rootView, agreeCheckBox, placeOrder, progressBar, qrCode, qrCodeLayout, qrCodeSuccessfullyLayout, recyclerView, startNewOrder, stateLayout, timer, userFieldsLayout);
    }
    // id holds the lookup that broke out, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
