/*
 * Declares typed fields for the error-view layout on top of the data-binding runtime rather than
 * plain view binding. The class is abstract, and each factory method hands this layout's ID to
 * ViewDataBinding, returning the result as this type. The non-deprecated overloads pass
 * DataBindingUtil.getDefaultComponent() into the deprecated ones, which take an explicit
 * component.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.R;
import io.melteto.kiosk.shared.widgets.loadingButton.LoadingButton;

public abstract class KioskLayoutErrorViewBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButton action;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView viewImage;

  /**
   * The four views arrive already resolved. The first three arguments go unchanged to the
   * ViewDataBinding constructor.
   */
  protected KioskLayoutErrorViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButton action, TextView subtitle, TextView title, ImageView viewImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.subtitle = subtitle;
    this.title = title;
    this.viewImage = viewImage;
  }

  @NonNull
  public static KioskLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal both inflates and binds, and it passes attachToRoot on itself. This differs
    // from the view-binding classes, which add the root to the parent by hand.
    return ViewDataBinding.<KioskLayoutErrorViewBinding>inflateInternal(inflater, R.layout.kiosk_layout_error_view, root, attachToRoot, component);
  }

  @NonNull
  public static KioskLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskLayoutErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KioskLayoutErrorViewBinding>inflateInternal(inflater, R.layout.kiosk_layout_error_view, null, false, component);
  }

  @NonNull
  public static KioskLayoutErrorViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskLayoutErrorViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the static ViewDataBinding bind with this layout's ID. The explicit cast turns a
    // result of another binding type into ClassCastException.
    return (KioskLayoutErrorViewBinding)bind(component, view, R.layout.kiosk_layout_error_view);
  }
}
