/*
 * Declares the data-binding type for a store list item: one TextView, storeName, and a bindable
 * StoreModel item. The inflate overloads all reach inflateInternal with the
 * kiosk_adapter_store_item layout. The bind overloads attach a binding to a view that is already
 * inflated. Overloads that take no component pass DataBindingUtil's default component. setItem is
 * left to the subclass, which turns the item into the text shown.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.R;
import io.melteto.models.models.storeModels.StoreModel;

public abstract class KioskAdapterStoreItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView storeName;

  /**
   * Written by the subclass's setItem and returned by getItem; null until an item is set.
   */
  @Bindable
  protected StoreModel mItem;

  protected KioskAdapterStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView storeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storeName = storeName;
  }

  /**
   * The implementation stores the item, marks it dirty and requests a rebind that copies its title
   * into storeName.
   */
  public abstract void setItem(@Nullable StoreModel item);

  @Nullable
  public StoreModel getItem() {
    return mItem;
  }

  @NonNull
  public static KioskAdapterStoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterStoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The parent only supplies layout params unless attachToRoot is true.
    return ViewDataBinding.<KioskAdapterStoreItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_store_item, root, attachToRoot, component);
  }

  @NonNull
  public static KioskAdapterStoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterStoreItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<KioskAdapterStoreItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_store_item, null, false, component);
  }

  public static KioskAdapterStoreItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskAdapterStoreItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding for kiosk_adapter_store_item.
    return (KioskAdapterStoreItemBinding)bind(component, view, R.layout.kiosk_adapter_store_item);
  }
}
