/*
 * Declares the binding for a row holding a single ImageView and a bindable image path string. The
 * inflate overloads create the view from R.layout.kiosk_adapter_image_zoom_item through
 * ViewDataBinding, and bind wraps a view that already exists. The overloads without a component
 * use DataBindingUtil's default component. setImagePath is abstract, and the subclass turns the
 * stored path into a load into the ImageView.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.R;

import java.lang.String;

public abstract class KioskAdapterImageZoomItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  /**
   * Last path handed to setImagePath. It is null until one is set.
   */
  @Bindable
  protected String mImagePath;

  protected KioskAdapterImageZoomItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  public abstract void setImagePath(@Nullable String imagePath);

  @Nullable
  public String getImagePath() {
    return mImagePath;
  }

  @NonNull
  public static KioskAdapterImageZoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterImageZoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through unchanged, and the layout ID fixes which view tree
    // is created.
    return ViewDataBinding.<KioskAdapterImageZoomItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_image_zoom_item, root, attachToRoot, component);
  }

  @NonNull
  public static KioskAdapterImageZoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterImageZoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses no parent and does not attach; the caller places the returned root view.
    return ViewDataBinding.<KioskAdapterImageZoomItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_image_zoom_item, null, false, component);
  }

  public static KioskAdapterImageZoomItemBinding bind(@NonNull View view) {
    // Shorthand for the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskAdapterImageZoomItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for this layout's view, built by the shared ViewDataBinding bind with
    // this layout ID.
    return (KioskAdapterImageZoomItemBinding)bind(component, view, R.layout.kiosk_adapter_image_zoom_item);
  }
}
