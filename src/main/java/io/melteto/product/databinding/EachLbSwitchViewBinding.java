/*
 * Wraps the views of the each_lb_switch_view layout so callers reach its two TextViews and its
 * LinearLayout through typed fields instead of repeated ID lookups. inflate attaches the layout to
 * a given parent and hands that parent to bind, which resolves each child by ID and either builds
 * the binding or throws, naming the first ID it could not find.
 */
package io.melteto.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.melteto.product.R;

import java.util.Objects;

public final class EachLbSwitchViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView each;

  @NonNull
  public final TextView lb;

  @NonNull
  public final LinearLayout rootLayout;

  private EachLbSwitchViewBinding(@NonNull View rootView, @NonNull TextView each,
      @NonNull TextView lb, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.each = each;
    this.lb = lb;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view given to bind; after inflate this is the caller's parent ViewGroup, not a
    // view created from the layout.
    return rootView;
  }

  @NonNull
  public static EachLbSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so the next step searches parent
    // itself for the children.
    inflater.inflate(R.layout.each_lb_switch_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EachLbSwitchViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.each;
      TextView each = ViewBindings.findChildViewById(rootView, id);
      if (each == null) {
        break missingId;
      }

      id = R.id.lb;
      TextView lb = ViewBindings.findChildViewById(rootView, id);
      if (lb == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      return new EachLbSwitchViewBinding(rootView, each, lb, rootLayout);
    }
    // Reached only through a break. getResourceName turns the int ID into its resource name so the
    // message names the view, and the lookup order above decides which ID is reported when several
    // are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
