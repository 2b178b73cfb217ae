/*
 * Gives typed access to the checkout user field row: its edit text, phone text field, requirement
 * and title views, and the CheckoutUserFieldsModel item. Instances come from inflating
 * kiosk_adapter_checkout_user_fields_item or from binding an existing view. Each shorter factory
 * fills in DataBindingUtil's default component and hands off to the longer deprecated one, which
 * gives the layout id to ViewDataBinding. Setting the item is left to the concrete subclass.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import io.melteto.kiosk.R;
import io.melteto.kiosk.model.checkoutModels.CheckoutUserFieldsModel;

/**
 * Abstract, so the layout's binding subclass implements setItem and passes the views through the
 * constructor.
 */
public abstract class KioskAdapterCheckoutUserFieldsItemBinding extends ViewDataBinding {
  @NonNull
  public final EditText editView;

  @NonNull
  public final TextInputLayout phoneTextField;

  @NonNull
  public final TextView requirement;

  @NonNull
  public final TextView title;

  /**
   * getItem returns this as it is; it is null until an item is set.
   */
  @Bindable
  protected CheckoutUserFieldsModel mItem;

  /**
   * Views arrive in the order editView, phoneTextField, requirement, title. The fields are final,
   * so they stay fixed for the binding's lifetime.
   */
  protected KioskAdapterCheckoutUserFieldsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText editView, TextInputLayout phoneTextField, TextView requirement, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editView = editView;
    this.phoneTextField = phoneTextField;
    this.requirement = requirement;
    this.title = title;
  }

  /**
   * Declared abstract, so what the views show after a set depends on the concrete binding.
   */
  public abstract void setItem(@Nullable CheckoutUserFieldsModel item);

  @Nullable
  public CheckoutUserFieldsModel getItem() {
    return mItem;
  }

  @NonNull
  public static KioskAdapterCheckoutUserFieldsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the row gets the root's layout params without
    // being added, which suits adapters that attach rows themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterCheckoutUserFieldsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KioskAdapterCheckoutUserFieldsItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_checkout_user_fields_item, root, attachToRoot, component);
  }

  @NonNull
  public static KioskAdapterCheckoutUserFieldsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterCheckoutUserFieldsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout params in the root tag are ignored.
    return ViewDataBinding.<KioskAdapterCheckoutUserFieldsItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_checkout_user_fields_item, null, false, component);
  }

  public static KioskAdapterCheckoutUserFieldsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskAdapterCheckoutUserFieldsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a kiosk_adapter_checkout_user_fields_item layout.
    return (KioskAdapterCheckoutUserFieldsItemBinding)bind(component, view, R.layout.kiosk_adapter_checkout_user_fields_item);
  }
}
