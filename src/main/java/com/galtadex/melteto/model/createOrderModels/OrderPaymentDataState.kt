/*
 * Mutable payment state for an order; Gson fills the transaction and error fields from capitalized
 * keys, and the EBT fields by their own names.
 */
package com.galtadex.melteto.model.createOrderModels

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so the constructor needs no arguments.
 */
data class OrderPaymentDataState(
    @SerializedName("TranId")
    var tranId: String? = null,
    @SerializedName("AccuId")
    var accuId: String? = null,
    @SerializedName("PinPadUrl")
    var pinPadUrl: String? = null,
    @SerializedName("ErrorCode")
    var errorCode: String? = null,
    @SerializedName("ErrorMessage")
    var errorMessage: String? = null,
    var ebtBalance: EbtBalance? = null,
    var ebtProductPrice: Double?=null,
    var ebtProductPriceCurrency: String?=null,
    var ebtProductMaxSelectable:Double?=null
)
