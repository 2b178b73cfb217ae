/*
 * Holds one order's customer, store, delivery, pricing and product details as a flat record that
 * Firebase Realtime Database can fill and Android can pass between components as a Parcelable.
 * Every property is a nullable var defaulting to null, so keys missing from the stored data simply
 * stay null.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcelable
import com.google.firebase.database.IgnoreExtraProperties
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@IgnoreExtraProperties
@Parcelize
data class CurrentOrderModel(
    var customerId: Long? = null,
    var customerMembershipId: String? = null,
    var creationDate: String? = null,
    var address: String? = null,
    var address2: String? = null,
    var email: String? = null,
    var lat: Double? = null,
    var lon: Double? = null,
    var orderId: Long? = null,
    var shippingMethod: String? = null,
    var storeAddress: String? = null,
    var storeId: Long? = null,
    var storeLat: Double? = null,
    var storeLon: Double? = null,
    var storeName: String? = null,
    var type: String? = null,
    var orderDeliveryDate: String? = null,
    var orderDeliveryTime: String? = null,
    var orderSubTotal: @RawValue Any? = null,
    var orderTotal: @RawValue Any? = null,
    var appliedTaxes: List<HistoryTaxModel>? = null,
    var collectingFees: List<CollectingFeeModel>? = null,
    var deliveryFee: String? = null,
    var bagPrice: String? = null,
    var currency: String? = null,
    var id: String? = null,
    var deliveryTimePeriod: String? = null,
    var total: String? = null,
    var status: String? = null,
    var customerFirstName: String? = null,
    var customerLastName: String? = null,
    var deliveryAddressFirstLine: String? = null,
    var deliveryAddressSecondLine: String? = null,
    var customerPhoneNumber: String? = null,
    var deliveryDate: String? = null,
    var subtotal: String? = null,
    var deliveryTariffTitle: String? = null,
    var tips: String? = null,
    var couponDeduction: String? = null,
    var products: List<OrderProductModel>? = null,
    var currencySymbol: String? = null
) : Parcelable
