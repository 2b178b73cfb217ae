/*
 * Abstract data binding for a layout that includes the placeholder row six times, each exposed as
 * its own AdapterShimmerBinding. Every static factory resolves to the library's inflateInternal or
 * bind using this layout's resource ID. The concrete subclass is chosen by the data-binding
 * library's mapper for that ID. The deprecated overloads let the caller pass a binding component;
 * the others supply the default one from DataBindingUtil.
 */
package io.melteto.layoutview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.layoutview.R;

public abstract class AdapterShimmerDepartmentProductsItemBinding extends ViewDataBinding {
  /**
   * The six include fields are public and final, set once by the constructor in the order
   * adapterShimmer1 to adapterShimmer6.
   */
  @NonNull
  public final AdapterShimmerBinding adapterShimmer1;

  @NonNull
  public final AdapterShimmerBinding adapterShimmer2;

  @NonNull
  public final AdapterShimmerBinding adapterShimmer3;

  @NonNull
  public final AdapterShimmerBinding adapterShimmer4;

  @NonNull
  public final AdapterShimmerBinding adapterShimmer5;

  @NonNull
  public final AdapterShimmerBinding adapterShimmer6;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its table of observed fields; the
   * includes are stored as received.
   */
  protected AdapterShimmerDepartmentProductsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, AdapterShimmerBinding adapterShimmer1, AdapterShimmerBinding adapterShimmer2, AdapterShimmerBinding adapterShimmer3, AdapterShimmerBinding adapterShimmer4, AdapterShimmerBinding adapterShimmer5, AdapterShimmerBinding adapterShimmer6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adapterShimmer1 = adapterShimmer1;
    this.adapterShimmer2 = adapterShimmer2;
    this.adapterShimmer3 = adapterShimmer3;
    this.adapterShimmer4 = adapterShimmer4;
    this.adapterShimmer5 = adapterShimmer5;
    this.adapterShimmer6 = adapterShimmer6;
  }

  @NonNull
  public static AdapterShimmerDepartmentProductsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one; the work is done by the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterShimmerDepartmentProductsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to the library, which performs the attach itself rather than
    // adding the view by hand.
    return ViewDataBinding.<AdapterShimmerDepartmentProductsItemBinding>inflateInternal(inflater, R.layout.adapter_shimmer_department_products_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterShimmerDepartmentProductsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterShimmerDepartmentProductsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent and attach false, the root gets no layout params from a container.
    return ViewDataBinding.<AdapterShimmerDepartmentProductsItemBinding>inflateInternal(inflater, R.layout.adapter_shimmer_department_products_item, null, false, component);
  }

  public static AdapterShimmerDepartmentProductsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterShimmerDepartmentProductsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library looks up the binding for this layout ID; the cast passes a null result through
    // unchanged.
    return (AdapterShimmerDepartmentProductsItemBinding)bind(component, view, R.layout.adapter_shimmer_department_products_item);
  }
}
