/*
 * Typed view holder for kiosk_layout_main_checkout_view: a LinearLayout root with two TextViews,
 * itemsCount and totalPrice, which MainActivity fills as the basket bar. inflate inflates without
 * attaching, adds the view to the parent only when asked, and then calls bind. bind finds each
 * child by ID in the order written and stops at the first one that is missing. It reports that
 * child's resource name in a NullPointerException, so a layout missing either text view fails at
 * bind time rather than on first use.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;

public final class KioskLayoutMainCheckoutViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final TextView totalPrice;

  private KioskLayoutMainCheckoutViewBinding(@NonNull LinearLayout rootView, @NonNull TextView itemsCount, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.itemsCount = itemsCount;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskLayoutMainCheckoutViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskLayoutMainCheckoutViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but attach false keeps the layout's own root as the result while
    // still using the parent's layout params.
    View root = inflater.inflate(R.layout.kiosk_layout_main_checkout_view, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskLayoutMainCheckoutViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.items_count;
      TextView itemsCount = ViewBindings.findChildViewById(rootView, id);
      if (itemsCount == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new KioskLayoutMainCheckoutViewBinding((LinearLayout) rootView, itemsCount, totalPrice);
    }
    // The ID left in id is whichever lookup broke out, e.g. total_price when only items_count was
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
