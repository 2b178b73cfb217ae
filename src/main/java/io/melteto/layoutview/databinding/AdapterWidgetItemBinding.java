/*
 * Abstract data binding for a widget row with an icon, a progress bar, a name, a RecyclerView, a
 * LinearLayout and a shimmer container that wraps the six-placeholder layout as a nested binding.
 * The constructor links that nested binding to this one, so its rebind work runs through this
 * parent. Every static factory uses this layout's resource ID with the data-binding library's
 * inflateInternal or bind. The deprecated overloads accept an explicit component, and the others
 * use the default.
 */
package io.melteto.layoutview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import io.melteto.layoutview.R;

public abstract class AdapterWidgetItemBinding extends ViewDataBinding {
  @NonNull
  public final AdapterShimmerDepartmentProductsItemBinding adapterShimmerProductsItem;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutFacebook;

  @NonNull
  public final LinearLayout snapLayout;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the nested binding becomes
   * one of them in the subclass.
   */
  protected AdapterWidgetItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AdapterShimmerDepartmentProductsItemBinding adapterShimmerProductsItem, ImageView icon, ProgressBar loading, TextView name, RecyclerView recyclerView, ShimmerFrameLayout shimmerLayoutFacebook, LinearLayout snapLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterShimmerProductsItem = adapterShimmerProductsItem;
    // Registers the nested binding as contained by this one, so the nested binding's rebind
    // requests are routed through this binding.
    setContainedBinding(this.adapterShimmerProductsItem);
    this.icon = icon;
    this.loading = loading;
    this.name = name;
    this.recyclerView = recyclerView;
    this.shimmerLayoutFacebook = shimmerLayoutFacebook;
    this.snapLayout = snapLayout;
  }

  @NonNull
  public static AdapterWidgetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; the four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWidgetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and performs the attach itself when attachToRoot is true.
    return ViewDataBinding.<AdapterWidgetItemBinding>inflateInternal(inflater, R.layout.adapter_widget_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterWidgetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and attach false, so the root gets no layout params from a container.
    return ViewDataBinding.<AdapterWidgetItemBinding>inflateInternal(inflater, R.layout.adapter_widget_item, null, false, component);
  }

  public static AdapterWidgetItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterWidgetItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result for this layout ID is cast as is; bind carries no @NonNull, so a null
    // result passes through.
    return (AdapterWidgetItemBinding)bind(component, view, R.layout.adapter_widget_item);
  }
}
