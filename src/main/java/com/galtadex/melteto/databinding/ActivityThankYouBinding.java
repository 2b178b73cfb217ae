/*
 * Binds the views of the thank-you activity layout to typed fields so callers can reach them
 * without looking each one up. A caller either inflates the layout through one of the inflate
 * methods, which then pass the new root to bind, or passes an existing root straight to bind. bind
 * looks up the eight required children in a fixed order. The first one it cannot find stops the
 * binding with a NullPointerException naming that view's resource ID, and an instance is built
 * only when all eight are found.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityThankYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderDeliveryTitle;

  @NonNull
  public final TextView orderDelivery;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView signUpButtonText;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final Button backShoppingButton;

  /**
   * Private, so an instance can only come from bind, which has already checked each argument for
   * null.
   */
  private ActivityThankYouBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView orderNumber, @NonNull TextView orderDeliveryTitle, @NonNull TextView orderDelivery, @NonNull RecyclerView recyclerView, @NonNull TextView signUpButtonText, @NonNull Button signUpButton, @NonNull Button backShoppingButton) {
    this.rootView = rootView;
    this.title = title;
    this.orderNumber = orderNumber;
    this.orderDeliveryTitle = orderDeliveryTitle;
    this.orderDelivery = orderDelivery;
    this.recyclerView = recyclerView;
    this.signUpButtonText = signUpButtonText;
    this.signUpButton = signUpButton;
    this.backShoppingButton = backShoppingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when a parent is given, so the parent only supplies
   * layout parameters for the root. Attaching is done by the addView call below, only when
   * attachToParent is true, and a null parent then makes addView throw NullPointerException.
   */
  @NonNull
  public static ActivityThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThankYouBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.orderNumber;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.orderDeliveryTitle;
      TextView orderDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.orderDelivery;
      TextView orderDelivery = ViewBindings.findChildViewById(rootView, id);
      if (orderDelivery == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.signUpButtonText;
      TextView signUpButtonText = ViewBindings.findChildViewById(rootView, id);
      if (signUpButtonText == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.backShoppingButton;
      Button backShoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (backShoppingButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another type makes bind
      // throw ClassCastException instead.
      return new ActivityThankYouBinding((LinearLayout) rootView, title, orderNumber, orderDeliveryTitle, orderDelivery, recyclerView, signUpButtonText, signUpButton, backShoppingButton);
    }
    // Reached only after a break. For example, if title and orderNumber are found but
    // orderDeliveryTitle is not, id still equals R.id.orderDeliveryTitle, so the message names
    // that resource and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
