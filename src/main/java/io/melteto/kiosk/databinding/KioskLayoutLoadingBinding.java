/*
 * Gives typed access to the kiosk_layout_loading layout and its progress bar through the
 * data-binding runtime. Each inflate overload without a component passes
 * DataBindingUtil.getDefaultComponent() to its twin that takes one, and that twin hands the layout
 * ID to ViewDataBinding.inflateInternal. The bind overloads work the same way over a view that
 * already exists. The class is abstract, so the object handed back is a concrete subclass built by
 * the runtime, and progressBar is fixed once at construction.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.R;

public abstract class KioskLayoutLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass in this
   * package passes 0.
   */
  protected KioskLayoutLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static KioskLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KioskLayoutLoadingBinding>inflateInternal(inflater, R.layout.kiosk_layout_loading, root, attachToRoot, component);
  }

  @NonNull
  public static KioskLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskLayoutLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is inflated detached and its XML layout params are not resolved
    // against any container.
    return ViewDataBinding.<KioskLayoutLoadingBinding>inflateInternal(inflater, R.layout.kiosk_layout_loading, null, false, component);
  }

  public static KioskLayoutLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskLayoutLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from kiosk_layout_loading, because the lookup is
    // keyed by that layout ID.
    return (KioskLayoutLoadingBinding)bind(component, view, R.layout.kiosk_layout_loading);
  }
}
