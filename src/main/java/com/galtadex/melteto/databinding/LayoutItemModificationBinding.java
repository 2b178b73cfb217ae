/*
 * Binds layout_item_modification: a title, a status text and a nested recycler view under a
 * LinearLayout root. Both inflate forms end in bind, which walks title, status and recycler_view
 * in that order below the root. It throws a NullPointerException naming the first absent ID;
 * otherwise the three views and the root are kept in final fields.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class LayoutItemModificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView status;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutItemModificationBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView status, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.status = status;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemModificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemModificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; attaching waits for the explicit addView below.
    View root = inflater.inflate(R.layout.layout_item_modification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemModificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.title;
      // If several views share this ID at different depths, the first one found while walking the
      // root's children in order is taken.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast is unchecked; the root must be a LinearLayout.
      return new LayoutItemModificationBinding((LinearLayout) rootView, title, status, recyclerView);
    }
    // getResourceName turns the int ID into the package:type/entry form, for example
    // com.galtadex.melteto:id/status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
