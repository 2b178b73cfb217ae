/*
 * Pairs an order ID with its QR code, read from the orderId and qrCode keys, either possibly null.
 */
package io.melteto.kiosk.model.checkoutModels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class QRCodesModel(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("qrCode")
    val qrCode: String?
) : Parcelable
