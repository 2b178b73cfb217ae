/*
 * Binds the activity_order_history_details layout: a LinearLayout root holding two buttons, two
 * RecyclerViews, an included toolbar, and many text views and row layouts. inflate produces the
 * tree and hands it to bind. bind resolves thirty required views by id in a fixed order, wraps the
 * toolbar in its own ToolbarLayoutBackBinding and passes everything to the private constructor.
 * The first missing id stops the walk and is reported through a NullPointerException, so a built
 * instance holds no null field. Most fields share the TextView or LinearLayout type, so the
 * argument order between bind and the constructor is what ties each field to its view.
 */
package com.galtadex.melteto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galtadex.melteto.R;

public final class ActivityOrderHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two Button fields, the other being reorderOrderButton. No listener is set in this
   * class, so callers attach behaviour through the public field.
   */
  @NonNull
  public final Button addProductOrderButton;

  @NonNull
  public final TextView addressTextView;

  /**
   * One of eight LinearLayout fields. Each container is held separately from the TextView beside
   * it, so a caller can reach the container and its text as independent references.
   */
  @NonNull
  public final LinearLayout bagPriceLayout;

  @NonNull
  public final TextView bagPriceValue;

  @NonNull
  public final LinearLayout collectingFeesLayout;

  @NonNull
  public final LinearLayout couponValueLayout;

  @NonNull
  public final TextView couponValueTextView;

  @NonNull
  public final LinearLayout deliveryFeeTitleLayout;

  @NonNull
  public final TextView deliveryFeeTitleTextView;

  @NonNull
  public final LinearLayout deliveryStateLayout;

  @NonNull
  public final TextView deliveryTariffTextView;

  @NonNull
  public final TextView deliveryTimeTextView;

  @NonNull
  public final TextView isStoreActiveText;

  @NonNull
  public final TextView orderCanceledTextView;

  @NonNull
  public final TextView orderCollectingTextView;

  @NonNull
  public final TextView orderDeliveredTextView;

  @NonNull
  public final TextView orderDeliveringTextView;

  /**
   * One of two RecyclerViews, the other being orderRecyclerView. Neither gets an adapter or layout
   * manager here, so both stay empty until a caller configures them.
   */
  @NonNull
  public final RecyclerView orderDetaislTransactionRecyclerView;

  @NonNull
  public final TextView orderNumbertextView;

  @NonNull
  public final TextView orderReceivedTextView;

  @NonNull
  public final RecyclerView orderRecyclerView;

  @NonNull
  public final LinearLayout ordersListLayout;

  @NonNull
  public final Button reorderOrderButton;

  @NonNull
  public final TextView serviceChargeValueTextView;

  @NonNull
  public final TextView subTotalValueTextView;

  @NonNull
  public final LinearLayout taxesLayout;

  @NonNull
  public final LinearLayout tipsValueLayout;

  @NonNull
  public final TextView tipsValueTextView;

  /**
   * Holds the nested binding built in bind rather than the raw included View, so the toolbar's own
   * views are reached through this field.
   */
  @NonNull
  public final ToolbarLayoutBackBinding toolbar;

  @NonNull
  public final TextView totalValueTextView;

  /**
   * Thirty-one parameters, most of them TextView or LinearLayout. The call at the end of bind must
   * list them in exactly this order, because swapping two of the same type still compiles but
   * binds each field to the wrong view.
   */
  private ActivityOrderHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull Button addProductOrderButton, @NonNull TextView addressTextView,
      @NonNull LinearLayout bagPriceLayout, @NonNull TextView bagPriceValue,
      @NonNull LinearLayout collectingFeesLayout, @NonNull LinearLayout couponValueLayout,
      @NonNull TextView couponValueTextView, @NonNull LinearLayout deliveryFeeTitleLayout,
      @NonNull TextView deliveryFeeTitleTextView, @NonNull LinearLayout deliveryStateLayout,
      @NonNull TextView deliveryTariffTextView, @NonNull TextView deliveryTimeTextView,
      @NonNull TextView isStoreActiveText, @NonNull TextView orderCanceledTextView,
      @NonNull TextView orderCollectingTextView, @NonNull TextView orderDeliveredTextView,
      @NonNull TextView orderDeliveringTextView,
      @NonNull RecyclerView orderDetaislTransactionRecyclerView,
      @NonNull TextView orderNumbertextView, @NonNull TextView orderReceivedTextView,
      @NonNull RecyclerView orderRecyclerView, @NonNull LinearLayout ordersListLayout,
      @NonNull Button reorderOrderButton, @NonNull TextView serviceChargeValueTextView,
      @NonNull TextView subTotalValueTextView, @NonNull LinearLayout taxesLayout,
      @NonNull LinearLayout tipsValueLayout, @NonNull TextView tipsValueTextView,
      @NonNull ToolbarLayoutBackBinding toolbar, @NonNull TextView totalValueTextView) {
    // Plain assignments; no view is changed or configured during construction, so the views keep
    // whatever state the inflated layout gave them.
    this.rootView = rootView;
    this.addProductOrderButton = addProductOrderButton;
    this.addressTextView = addressTextView;
    this.bagPriceLayout = bagPriceLayout;
    this.bagPriceValue = bagPriceValue;
    this.collectingFeesLayout = collectingFeesLayout;
    this.couponValueLayout = couponValueLayout;
    this.couponValueTextView = couponValueTextView;
    this.deliveryFeeTitleLayout = deliveryFeeTitleLayout;
    this.deliveryFeeTitleTextView = deliveryFeeTitleTextView;
    this.deliveryStateLayout = deliveryStateLayout;
    this.deliveryTariffTextView = deliveryTariffTextView;
    this.deliveryTimeTextView = deliveryTimeTextView;
    this.isStoreActiveText = isStoreActiveText;
    this.orderCanceledTextView = orderCanceledTextView;
    this.orderCollectingTextView = orderCollectingTextView;
    this.orderDeliveredTextView = orderDeliveredTextView;
    this.orderDeliveringTextView = orderDeliveringTextView;
    this.orderDetaislTransactionRecyclerView = orderDetaislTransactionRecyclerView;
    this.orderNumbertextView = orderNumbertextView;
    this.orderReceivedTextView = orderReceivedTextView;
    this.orderRecyclerView = orderRecyclerView;
    this.ordersListLayout = ordersListLayout;
    this.reorderOrderButton = reorderOrderButton;
    this.serviceChargeValueTextView = serviceChargeValueTextView;
    this.subTotalValueTextView = subTotalValueTextView;
    this.taxesLayout = taxesLayout;
    this.tipsValueLayout = tipsValueLayout;
    this.tipsValueTextView = tipsValueTextView;
    this.toolbar = toolbar;
    this.totalValueTextView = totalValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without a parent's layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater only borrows the parent for layout params.
    // Attaching happens below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_order_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryDetailsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order until the first null. The order only decides which missing id is
      // reported when several are absent.
      id = R.id.addProductOrderButton;
      // findChildViewById is generic, so the Button type is only checked at this assignment. A
      // view with this id that is not a Button throws ClassCastException instead of the
      // missing-view error.
      Button addProductOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (addProductOrderButton == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.bagPriceLayout;
      LinearLayout bagPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bagPriceLayout == null) {
        break missingId;
      }

      id = R.id.bagPriceValue;
      TextView bagPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (bagPriceValue == null) {
        break missingId;
      }

      id = R.id.collectingFeesLayout;
      LinearLayout collectingFeesLayout = ViewBindings.findChildViewById(rootView, id);
      if (collectingFeesLayout == null) {
        break missingId;
      }

      id = R.id.couponValueLayout;
      LinearLayout couponValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponValueLayout == null) {
        break missingId;
      }

      id = R.id.couponValueTextView;
      TextView couponValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (couponValueTextView == null) {
        break missingId;
      }

      id = R.id.deliveryFeeTitleLayout;
      LinearLayout deliveryFeeTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeTitleLayout == null) {
        break missingId;
      }

      id = R.id.deliveryFeeTitleTextView;
      TextView deliveryFeeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeTitleTextView == null) {
        break missingId;
      }

      id = R.id.deliveryStateLayout;
      LinearLayout deliveryStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStateLayout == null) {
        break missingId;
      }

      id = R.id.deliveryTariffTextView;
      TextView deliveryTariffTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTariffTextView == null) {
        break missingId;
      }

      id = R.id.deliveryTimeTextView;
      TextView deliveryTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeTextView == null) {
        break missingId;
      }

      id = R.id.isStoreActiveText;
      TextView isStoreActiveText = ViewBindings.findChildViewById(rootView, id);
      if (isStoreActiveText == null) {
        break missingId;
      }

      id = R.id.orderCanceledTextView;
      TextView orderCanceledTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderCanceledTextView == null) {
        break missingId;
      }

      id = R.id.orderCollectingTextView;
      TextView orderCollectingTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderCollectingTextView == null) {
        break missingId;
      }

      id = R.id.orderDeliveredTextView;
      TextView orderDeliveredTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveredTextView == null) {
        break missingId;
      }

      id = R.id.orderDeliveringTextView;
      TextView orderDeliveringTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderDeliveringTextView == null) {
        break missingId;
      }

      // This id is written in snake_case, unlike the camelCase ids around it. The layout must keep
      // this exact spelling, not the field's name, for the lookup to succeed.
      id = R.id.order_detaisl_transaction_recycler_view;
      RecyclerView orderDetaislTransactionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetaislTransactionRecyclerView == null) {
        break missingId;
      }

      // Looked up by the exact spelling orderNumbertextView, lower-case t included; an id spelled
      // differently in the layout would break binding.
      id = R.id.orderNumbertextView;
      TextView orderNumbertextView = ViewBindings.findChildViewById(rootView, id);
      if (orderNumbertextView == null) {
        break missingId;
      }

      id = R.id.orderReceivedTextView;
      TextView orderReceivedTextView = ViewBindings.findChildViewById(rootView, id);
      if (orderReceivedTextView == null) {
        break missingId;
      }

      id = R.id.orderRecyclerView;
      RecyclerView orderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderRecyclerView == null) {
        break missingId;
      }

      id = R.id.ordersListLayout;
      LinearLayout ordersListLayout = ViewBindings.findChildViewById(rootView, id);
      if (ordersListLayout == null) {
        break missingId;
      }

      id = R.id.reorderOrderButton;
      Button reorderOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (reorderOrderButton == null) {
        break missingId;
      }

      id = R.id.serviceChargeValueTextView;
      TextView serviceChargeValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (serviceChargeValueTextView == null) {
        break missingId;
      }

      id = R.id.subTotalValueTextView;
      TextView subTotalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTotalValueTextView == null) {
        break missingId;
      }

      id = R.id.taxesLayout;
      LinearLayout taxesLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxesLayout == null) {
        break missingId;
      }

      id = R.id.tipsValueLayout;
      LinearLayout tipsValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsValueLayout == null) {
        break missingId;
      }

      id = R.id.tipsValueTextView;
      TextView tipsValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipsValueTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Only the include's root is needed at this level, so it is fetched as a plain View and its
      // inner views are left to ToolbarLayoutBackBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Created mid-walk, so the nested bind runs before totalValueTextView has been verified.
      ToolbarLayoutBackBinding binding_toolbar = ToolbarLayoutBackBinding.bind(toolbar);

      id = R.id.totalValueTextView;
      // Last lookup; reaching the constructor call means all thirty ids resolved.
      TextView totalValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalValueTextView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException even when every child was found.
      return new ActivityOrderHistoryDetailsBinding((LinearLayout) rootView, addProductOrderButton,
          addressTextView, bagPriceLayout, bagPriceValue, collectingFeesLayout, couponValueLayout,
          couponValueTextView, deliveryFeeTitleLayout, deliveryFeeTitleTextView,
          deliveryStateLayout, deliveryTariffTextView, deliveryTimeTextView, isStoreActiveText,
          orderCanceledTextView, orderCollectingTextView, orderDeliveredTextView,
          orderDeliveringTextView, orderDetaislTransactionRecyclerView, orderNumbertextView,
          orderReceivedTextView, orderRecyclerView, ordersListLayout, reorderOrderButton,
          serviceChargeValueTextView, subTotalValueTextView, taxesLayout, tipsValueLayout,
          tipsValueTextView, binding_toolbar, totalValueTextView);
    }
    // Example: with couponValueTextView and taxesLayout both missing, the walk stops at
    // couponValueTextView after six successful lookups, so only that id appears in the message.
    // taxesLayout is reported only once the first is restored.
    String missingId = rootView.getResources().getResourceName(id);
    // bind reports a missing view only through this exception and never returns null, so a caller
    // that wants to recover must catch it around inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
