/*
 * Binds a FrameLayout-rooted item made of a background image, a button text, an inner
 * LinearLayout, a shadow view, a title and a RecyclerView named viewPager. bind resolves all six
 * children by ID in a fixed order and builds the binding only when every one exists. Otherwise it
 * throws with the first missing view's resource name. Both inflate overloads reach bind, so they
 * share that rule.
 */
package io.melteto.layoutview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.layoutview.R;

public final class AdapterTextItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of the six child fields is guaranteed non-null on a binding that bind returned.
   */
  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final View shadow;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView viewPager;

  private AdapterTextItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView background, @NonNull TextView button, @NonNull LinearLayout innerLayout, @NonNull View shadow, @NonNull TextView title, @NonNull RecyclerView viewPager) {
    this.rootView = rootView;
    this.background = background;
    this.button = button;
    this.innerLayout = innerLayout;
    this.shadow = shadow;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the manual attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTextItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    // The search order is background, button, inner_layout, shadow, title, view_pager. For
    // example, if title and view_pager are both absent, the error names title, because the search
    // stops there.
    missingId: {
      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.inner_layout;
      // The lookup is generic, so a view with this ID that is not a LinearLayout fails with
      // ClassCastException at this assignment, not with the missing-view error.
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.shadow;
      // Held as a plain View, so any widget type satisfies this ID.
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      RecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new AdapterTextItemBinding((FrameLayout) rootView, background, button, innerLayout, shadow, title, viewPager);
    }
    // Reached only through a break, when id still holds the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
