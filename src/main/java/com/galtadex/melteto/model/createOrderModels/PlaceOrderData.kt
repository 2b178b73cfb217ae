/*
 * Serializable result of placing orders; every field is nullable and defaults to null, so absent
 * JSON keys stay null.
 */
package com.galtadex.melteto.model.createOrderModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PlaceOrderData(
    @SerializedName("ordersIds")
    val ordersIds: List<String>? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("transactions")
    val transactions: List<TransactionsItem>? = null
) : Serializable
