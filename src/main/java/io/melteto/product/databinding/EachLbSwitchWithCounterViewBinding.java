/*
 * Binds the each_lb_switch_with_counter_view layout, exposing a ProductCountingView, an
 * EachLbSwitchView, a LinearLayout and a TextView as typed fields. inflate adds the layout's views
 * to the supplied parent and passes that parent to bind, so the parent becomes the binding's root.
 * bind fetches the four children in a fixed order and stops at the first one that is absent,
 * reporting its resource name in a NullPointerException, so a partly filled binding is never
 * returned.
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

import io.melteto.product.EachLbSwitchView;
import io.melteto.product.ProductCountingView;
import io.melteto.product.R;

import java.util.Objects;

public final class EachLbSwitchWithCounterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProductCountingView counter;

  @NonNull
  public final EachLbSwitchView eachLbSwitch;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView show;

  private EachLbSwitchWithCounterViewBinding(@NonNull View rootView,
      @NonNull ProductCountingView counter, @NonNull EachLbSwitchView eachLbSwitch,
      @NonNull LinearLayout rootLayout, @NonNull TextView show) {
    this.rootView = rootView;
    this.counter = counter;
    this.eachLbSwitch = eachLbSwitch;
    this.rootLayout = rootLayout;
    this.show = show;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EachLbSwitchWithCounterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before inflating, because the layout is attached to
    // this parent and then bound from it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.each_lb_switch_with_counter_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EachLbSwitchWithCounterViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      // Lookup order is counter, each_lb_switch, root_layout, show. If both counter and show are
      // absent, only counter is reported, because the block is left at its first failed check.
      id = R.id.counter;
      ProductCountingView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.each_lb_switch;
      EachLbSwitchView eachLbSwitch = ViewBindings.findChildViewById(rootView, id);
      if (eachLbSwitch == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.show;
      TextView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      return new EachLbSwitchWithCounterViewBinding(rootView, counter, eachLbSwitch, rootLayout,
          show);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
