/*
 * Declares the binding for a title layout that has no named views and no bindable variables, so it
 * adds nothing beyond the ViewDataBinding base except its entry points. The inflate overloads
 * create the view from R.layout.kiosk_adapter_modification_title_item through
 * ViewDataBinding.inflateInternal, and bind wraps a view that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.R;

public abstract class KioskAdapterModificationTitleItemBinding extends ViewDataBinding {
  protected KioskAdapterModificationTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Passes the local field count through to the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static KioskAdapterModificationTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterModificationTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new view is added to root during inflation.
    return ViewDataBinding.<KioskAdapterModificationTitleItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_modification_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static KioskAdapterModificationTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterModificationTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached; the caller places the returned root view.
    return ViewDataBinding.<KioskAdapterModificationTitleItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_modification_title_item, null, false, component);
  }

  public static KioskAdapterModificationTitleItemBinding bind(@NonNull View view) {
    // Shorthand for bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskAdapterModificationTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells the shared bind which binding class to create for this view.
    return (KioskAdapterModificationTitleItemBinding)bind(component, view, R.layout.kiosk_adapter_modification_title_item);
  }
}
