/*
 * Holds the Gson-parsed place-order reply, mapping the message, ordersIds and qrCodes keys; the
 * two lists are null when missing.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceOrderResponseModel(
    @SerializedName("message")
    var message: String?,
    @SerializedName("ordersIds")
    val ordersIds: List<String>? = null,
    @SerializedName("qrCodes")
    val qrCodes: List<QRCodesModel>? = null
) : Parcelable
