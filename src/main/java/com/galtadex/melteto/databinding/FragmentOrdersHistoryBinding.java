/*
 * Binds the orders-history layout, whose LinearLayout root holds three required views: an
 * empty-state container, a ListView and a button. inflate inflates the layout detached, optionally
 * adds it to a parent, and passes the root to bind. bind looks up the three ids in order and
 * either builds the binding or throws, naming the first one it cannot find.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class FragmentOrdersHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyCartLayout;

  @NonNull
  public final ListView listview;

  @NonNull
  public final Button startShoppingButton;

  private FragmentOrdersHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyCartLayout, @NonNull ListView listview,
      @NonNull Button startShoppingButton) {
    this.rootView = rootView;
    this.emptyCartLayout = emptyCartLayout;
    this.listview = listview;
    this.startShoppingButton = startShoppingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets this layout's root; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_orders_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrdersHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Both the empty-state layout and the list are required ids, so the layout must contain both
      // even if only one is visible at a time.
      id = R.id.emptyCartLayout;
      LinearLayout emptyCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartLayout == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.startShoppingButton;
      Button startShoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (startShoppingButton == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast fails if the root is not a
      // LinearLayout.
      return new FragmentOrdersHistoryBinding((LinearLayout) rootView, emptyCartLayout, listview,
          startShoppingButton);
    }
    // For example, if listview is missing, emptyCartLayout was found first, so id holds
    // R.id.listview and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
