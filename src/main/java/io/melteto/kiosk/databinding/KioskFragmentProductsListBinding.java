/*
 * Binds the products-list layout, whose root is a StateLayout holding a RecyclerView. bind looks
 * up only the RecyclerView by ID; stateLayout is the root itself, so it and getRoot() return the
 * same object. If the RecyclerView is absent, bind throws NullPointerException naming its ID.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout;

public final class KioskFragmentProductsListBinding implements ViewBinding {
  @NonNull
  private final StateLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same object as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final StateLayout stateLayout;

  private KioskFragmentProductsListBinding(@NonNull StateLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StateLayout stateLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  @NonNull
  public StateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KioskFragmentProductsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KioskFragmentProductsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kiosk_fragment_products_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KioskFragmentProductsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root of any other class fails here with ClassCastException. Because of that, the cast in
      // the constructor call below cannot fail.
      StateLayout stateLayout = (StateLayout) rootView;

      return new KioskFragmentProductsListBinding((StateLayout) rootView, recyclerView,
          stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
