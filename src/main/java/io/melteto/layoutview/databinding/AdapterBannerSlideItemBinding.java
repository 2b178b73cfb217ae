/*
 * Data-binding base for adapter_banner_slide_item, holding its card, foreground, text and title
 * views plus two bindable variables, a SlideModel and the BannerSlideAdapter. The setters are
 * abstract, so a subclass records each change and schedules the rebind, while the getters only
 * return the stored fields. The inflate and bind overloads without a component use
 * DataBindingUtil's default one.
 */
package io.melteto.layoutview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.melteto.layoutview.BannerSlideAdapter;
import io.melteto.layoutview.R;
import io.melteto.models.models.bannerModels.SlideModel;

public abstract class AdapterBannerSlideItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View foreground;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @Bindable
  protected SlideModel mSlide;

  @Bindable
  protected BannerSlideAdapter mAdapter;

  /**
   * _localFieldCount is the number of observable fields the binding watches. The four views arrive
   * already looked up.
   */
  protected AdapterBannerSlideItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, View foreground, TextView text, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.foreground = foreground;
    this.text = text;
    this.title = title;
  }

  public abstract void setSlide(@Nullable SlideModel slide);

  @Nullable
  public SlideModel getSlide() {
    return mSlide;
  }

  public abstract void setAdapter(@Nullable BannerSlideAdapter adapter);

  @Nullable
  public BannerSlideAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static AdapterBannerSlideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Every inflate overload ends in inflateInternal with the same layout ID.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBannerSlideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterBannerSlideItemBinding>inflateInternal(inflater, R.layout.adapter_banner_slide_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterBannerSlideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterBannerSlideItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AdapterBannerSlideItemBinding>inflateInternal(inflater, R.layout.adapter_banner_slide_item, null, false, component);
  }

  public static AdapterBannerSlideItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterBannerSlideItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from adapter_banner_slide_item.
    return (AdapterBannerSlideItemBinding)bind(component, view, R.layout.adapter_banner_slide_item);
  }
}
