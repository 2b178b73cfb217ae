/*
 * Exposes the views of the second-theme product item layout as typed fields and holds the
 * ProductModel shown in it. Instances come from the inflate overloads, which create the tree from
 * the layout resource, or from the bind overloads, which attach to a tree already built. The
 * library's concrete subclass then stores each view in its field. setItem, left abstract here,
 * supplies the model, and getItem returns it.
 */
package io.melteto.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.models.models.productModels.ProductModel;
import io.melteto.product.EachLbSwitchView;
import io.melteto.product.ProductCountingView;
import io.melteto.product.R;

public abstract class AdapterProductTheme2ItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView approxWeight;

  @NonNull
  public final ProductCountingView counter;

  @NonNull
  public final LinearLayout counterLayout;

  @NonNull
  public final EachLbSwitchView eachLbSwitch;

  @NonNull
  public final ImageView hasDiscount;

  @NonNull
  public final ImageView hasModification;

  @NonNull
  public final ImageView image;

  @NonNull
  public final CardView imageLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView oldPrice;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView volumeUnit;

  @Bindable
  protected ProductModel mItem;

  /**
   * The view parameters follow the alphabetical order of the fields and are stored by position, so
   * the subclass's argument order must match.
   */
  protected AdapterProductTheme2ItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView approxWeight, ProductCountingView counter,
      LinearLayout counterLayout, EachLbSwitchView eachLbSwitch, ImageView hasDiscount,
      ImageView hasModification, ImageView image, CardView imageLayout, TextView name,
      TextView oldPrice, ConstraintLayout parentLayout, TextView price, LinearLayout priceLayout,
      TextView priceUnit, TextView volumeUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.approxWeight = approxWeight;
    this.counter = counter;
    this.counterLayout = counterLayout;
    this.eachLbSwitch = eachLbSwitch;
    this.hasDiscount = hasDiscount;
    this.hasModification = hasModification;
    this.image = image;
    this.imageLayout = imageLayout;
    this.name = name;
    this.oldPrice = oldPrice;
    this.parentLayout = parentLayout;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceUnit = priceUnit;
    this.volumeUnit = volumeUnit;
  }

  public abstract void setItem(@Nullable ProductModel item);

  @Nullable
  public ProductModel getItem() {
    return mItem;
  }

  @NonNull
  public static AdapterProductTheme2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which is null unless one was
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProductTheme2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params for the new root even when attachToRoot is false; only
    // true adds the tree to that parent.
    return ViewDataBinding.<AdapterProductTheme2ItemBinding>inflateInternal(inflater, R.layout.adapter_product_theme_2_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterProductTheme2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterProductTheme2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflater drops the layout_ attributes on the root view, and the result
    // is returned detached.
    return ViewDataBinding.<AdapterProductTheme2ItemBinding>inflateInternal(inflater, R.layout.adapter_product_theme_2_item, null, false, component);
  }

  public static AdapterProductTheme2ItemBinding bind(@NonNull View view) {
    // The view should be the root of the second-theme layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterProductTheme2ItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's untyped binding to this type.
    return (AdapterProductTheme2ItemBinding)bind(component, view, R.layout.adapter_product_theme_2_item);
  }
}
