/*
 * Holds a cart as a Serializable data class: totals, store and country details, delivery address
 * and schedule, customer contact data, coupon state and the temporary product list.
 * orderTotalPrice is declared in the body, not the constructor, so it stays out of equals,
 * hashCode and copy. Its getter rebuilds the sum from temporaryProducts through Helper on every
 * read.
 */
package com.galtadex.melteto.model.cartModels

import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.base.utils.Helper
import io.melteto.models.models.productModels.RecognizeProductModel
import java.io.Serializable

data class CartInfo(
    val id: Long,
    val totalPrice: Double,
    val pickupTotalPrice: Double,
    val totalCount: Int,
    val storeId: String?,
    val uniqId: String?,
    val note: String?,
    val delivery_tariff_id: String?,
    var deliveryAddressFirstLine: String?,
    var deliveryAddressSecondLine: String?,
    var deliveryAddressLatitude: String?,
    var deliveryAddressLongitude: String?,
    val deliveryInstructions: String?,
    val deliveryDate: String?,
    val deliveryTimePeriod: String?,
    val customerFirstName: String?,
    val customerLastName: String?,
    val customerPhoneNumber: String?,
    val customerEmail: String?,
    val currencySymbol: String?,
    val currency: String?,
    @SerializedName("storeCountryId")val storeCountryId: Int?,
    @SerializedName("storeCountryCode")val storeCountryCode: String?,
    @SerializedName("storeCountryName")val storeCountryName: String?,
    val tips: String?,
    val couponDeduction: Double?,
    val temporaryAppliedCouponCode: String?,
    val temporaryProducts: ArrayList<RecognizeProductModel>?,
    val status: String?,
    val storeTitle: String?,
    val storeAddress: String?,
    val subtotal: String?,
    val storeName: String?,
    val currentCurrency: String?,
    val hasControlledContent: Boolean?,
    var customerDateOfBirth: String?,
    val minimumOrderTotalPrice: String?,
    val isDeliveryAvailable: Int?,
    var isCurbsidePickupAvailable: Int?,
    val isPickupAvailable: Int,
    var isShippingAvailable: Int?,
    var checkoutNotificationMethods: CheckoutNotificationMethods?,
    var isStoreActive: Boolean?,
    var relatedOrder: RelatedOrder? = null,
    val mode: String? = null,

    ) : Serializable {

    // Recomputed from the temporary products on every read
    var orderTotalPrice: Double = 0.0
        get() {
            // Reset so each read starts from zero; any value assigned earlier is discarded.
            field = 0.0

            // With no temporary products the total stays 0.0.
            if (temporaryProducts != null) {
                // A mutable copy, so free units used by one product line are not granted again to
                // a later line with the same id.
                val freeItemsMap = Helper.collectFreeItems(temporaryProducts).toMutableMap()

                temporaryProducts.forEach { product ->
                    val totalQuantity = product.quantityInCart
                    // Free units are capped at the line's quantity: with 1.0 free for id A and a
                    // line of 3, 1 is free and 2 are charged, and A is left with 0 for any later
                    // lines.
                    val freeQuantity = minOf(freeItemsMap[product.id] ?: 0.0, totalQuantity.toDouble())
                    if (freeQuantity > 0.0) product.id?.let { freeItemsMap[it] = freeItemsMap.getValue(it) - freeQuantity }

                    val orderQty = totalQuantity - freeQuantity.toBigDecimal()
                    val freeQty = 0

                    // A price string that is not a number becomes null and is handed to
                    // Helper.calculatePrice as is.
                    val price = product.price?.toDoubleOrNull()
                    val discount = product.discount

                    val breakup = Helper.calculatePrice(
                        price = price,
                        quantity = orderQty.toDouble(),
                        discount = discount,
                        modificationsPrice = freeQty.toDouble()
                    )

                    // Each line adds its discounted total.
                    field += breakup.totalWithDiscount
                }
            }

            return field
        }
}
