/*
 * Gives typed access to the category title row: its title TextView and the bound CategoryModel.
 * Static factories either inflate kiosk_adapter_category_title_item or bind a view that is already
 * inflated. The short factories pass DataBindingUtil's default component to the deprecated ones,
 * which give the layout id to ViewDataBinding. A concrete subclass stores the item and updates the
 * view.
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
import io.melteto.models.models.productModels.CategoryModel;

/**
 * Abstract, so the layout's binding subclass supplies setItem; callers get this type from inflate
 * or bind.
 */
public abstract class KioskAdapterCategoryTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Set by the subclass's setItem; getItem returns it without starting a rebind.
   */
  @Bindable
  protected CategoryModel mItem;

  protected KioskAdapterCategoryTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * The view may update only when bindings run, so call executePendingBindings if the text is
   * needed at once.
   */
  public abstract void setItem(@Nullable CategoryModel item);

  @Nullable
  public CategoryModel getItem() {
    return mItem;
  }

  @NonNull
  public static KioskAdapterCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // For RecyclerView rows pass attachToRoot false, because the RecyclerView adds the view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KioskAdapterCategoryTitleItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_category_title_item, root, attachToRoot, component);
  }

  @NonNull
  public static KioskAdapterCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterCategoryTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so layout params from the root tag are not applied.
    return ViewDataBinding.<KioskAdapterCategoryTitleItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_category_title_item, null, false, component);
  }

  public static KioskAdapterCategoryTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskAdapterCategoryTitleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a kiosk_adapter_category_title_item layout.
    return (KioskAdapterCategoryTitleItemBinding)bind(component, view, R.layout.kiosk_adapter_category_title_item);
  }
}
