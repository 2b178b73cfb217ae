/*
 * Holds one order as read by Gson, with separate Payment blocks for pickup, delivery, shipping and
 * general use. Every property except customerInfo is nullable and defaults to null. The EBT and
 * gift card flags stay raw and are read only through the two Boolean getters below.
 */
package com.galtadex.melteto.model.orderModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its fields from being stripped or renamed by code shrinking, so reflection
 * still finds them.
 */
@Keep

data class OrdersItem(
    @field: SerializedName("paymentsForPickup")
    val paymentsForPickup: Payment? = null,

    @field: SerializedName("payments")
    val payments: Payment? = null,

    @field: SerializedName("readyTime")
    val readyTime: String? = null,

    @field: SerializedName("deliveryAddress")
    val deliveryAddress: String? = null,

    @field: SerializedName("isCashOrderAvailableForDelivery")
    val isCashOrderAvailableForDelivery: Double? = null,

    @field: SerializedName("subtotal")
    val subtotal: String? = null,

    @field: SerializedName("deliveryPeriod")
    val deliveryPeriod: String? = null,

    @field: SerializedName("isCashOrderAvailableForPickup")
    val isCashOrderAvailableForPickup: Double? = null,

    @field: SerializedName("paymentsForDelivery")
    val paymentsForDelivery: Payment? = null,

    @field: SerializedName("paymentsForShipping")
    val paymentsForShipping: Payment? = null,

    @field: SerializedName("store")
    val store: Store? = null,

    @field: SerializedName("isTipsAvailable")
    val isTipsAvailable: Boolean? = null,

    @field: SerializedName("customerInfo")
    val customerInfo: CustomerInfo,

    // Raw JSON value: may arrive as a string, number or boolean
    @field:SerializedName("useEbt")
    private val useEbt: Any? = null,

    @field:SerializedName("useGiftCard")
    private val useGiftCard: Any? = null


) {
    /**
     * True only for the string "1" or "true" (case-sensitive), the number 1 or boolean true; null,
     * "TRUE" or 0 give false. Gson reads a bare JSON 1 into Any as Double 1.0, which hits the
     * Double branch.
     */
    fun getUseEbt(): Boolean {
        return when (useEbt) {
            is String -> useEbt == "1" || useEbt == "true"
            is Int -> useEbt == 1
            is Double -> useEbt == 1.0
            is Boolean -> useEbt
            else -> false
        }
    }

    /**
     * Applies the same rules as getUseEbt to the gift card flag.
     */
    fun getUseGiftCard(): Boolean {
        return when (useGiftCard) {
            is String -> useGiftCard == "1" || useGiftCard == "true"
            is Int -> useGiftCard == 1
            is Double -> useGiftCard == 1.0
            is Boolean -> useGiftCard
            else -> false
        }
    }
}
