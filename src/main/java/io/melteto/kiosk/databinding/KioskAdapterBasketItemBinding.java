/*
 * Declares the data-binding holder for one basket row: fourteen view references plus a bindable
 * BasketModel item that drives the row's content. The abstract setItem is implemented by the
 * concrete binding class, which stores the item and schedules a rebind; getItem returns whatever
 * was last set. Every inflate overload funnels into ViewDataBinding.inflateInternal with the row
 * layout, using DataBindingUtil's default component unless one is passed, and bind casts the
 * library's result for an existing view.
 */
package io.melteto.kiosk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.kiosk.R;
import io.melteto.kiosk.model.basketModels.BasketModel;
import io.melteto.product.EachLbSwitchView;
import io.melteto.product.ProductCountingView;

public abstract class KioskAdapterBasketItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addToCartCounterLayoutFree;

  @NonNull
  public final ImageView basketImage;

  @NonNull
  public final TextView basketItemVolume;

  @NonNull
  public final TextView basketPriceText;

  @NonNull
  public final TextView cartProductEachPriceTextView;

  @NonNull
  public final TextView cartProductTitle;

  @NonNull
  public final TextView cartProductUnitOldPriceTextView;

  @NonNull
  public final TextView cartProductUnitPriceTextView;

  @NonNull
  public final EachLbSwitchView eachLbSwitch;

  @NonNull
  public final AppCompatTextView itemCountTextViewFree;

  @NonNull
  public final LinearLayout modificationsLayout;

  @NonNull
  public final ProductCountingView productCountingView;

  @NonNull
  public final LinearLayout productCountingViewLayout;

  @NonNull
  public final AppCompatImageView removeItemImageView;

  @Bindable
  protected BasketModel mItem;

  /**
   * _localFieldCount tells the base class how many observable fields this binding tracks; the
   * concrete subclass passes zero.
   */
  protected KioskAdapterBasketItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addToCartCounterLayoutFree, ImageView basketImage, TextView basketItemVolume,
      TextView basketPriceText, TextView cartProductEachPriceTextView, TextView cartProductTitle,
      TextView cartProductUnitOldPriceTextView, TextView cartProductUnitPriceTextView,
      EachLbSwitchView eachLbSwitch, AppCompatTextView itemCountTextViewFree,
      LinearLayout modificationsLayout, ProductCountingView productCountingView,
      LinearLayout productCountingViewLayout, AppCompatImageView removeItemImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCartCounterLayoutFree = addToCartCounterLayoutFree;
    this.basketImage = basketImage;
    this.basketItemVolume = basketItemVolume;
    this.basketPriceText = basketPriceText;
    this.cartProductEachPriceTextView = cartProductEachPriceTextView;
    this.cartProductTitle = cartProductTitle;
    this.cartProductUnitOldPriceTextView = cartProductUnitOldPriceTextView;
    this.cartProductUnitPriceTextView = cartProductUnitPriceTextView;
    this.eachLbSwitch = eachLbSwitch;
    this.itemCountTextViewFree = itemCountTextViewFree;
    this.modificationsLayout = modificationsLayout;
    this.productCountingView = productCountingView;
    this.productCountingViewLayout = productCountingViewLayout;
    this.removeItemImageView = removeItemImageView;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind; null is accepted and
   * leaves the bound views with null values on the next pass.
   */
  public abstract void setItem(@Nullable BasketModel item);

  @Nullable
  public BasketModel getItem() {
    return mItem;
  }

  @NonNull
  public static KioskAdapterBasketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without an explicit component, the default component held by DataBindingUtil is used, and
    // that component may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterBasketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout into root according to attachToRoot and returns the
    // binding created for it, typed as this class.
    return ViewDataBinding.<KioskAdapterBasketItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_basket_item, root, attachToRoot, component);
  }

  @NonNull
  public static KioskAdapterBasketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KioskAdapterBasketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated detached and no parent-derived layout params are
    // applied.
    return ViewDataBinding.<KioskAdapterBasketItemBinding>inflateInternal(inflater, R.layout.kiosk_adapter_basket_item, null, false, component);
  }

  public static KioskAdapterBasketItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KioskAdapterBasketItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind resolves the binding for this layout id on the given view; the cast assumes
    // the view was inflated from the basket row layout.
    return (KioskAdapterBasketItemBinding)bind(component, view, R.layout.kiosk_adapter_basket_item);
  }
}
