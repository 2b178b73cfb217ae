/*
 * Bundles each payment gateway's data into one Parcelable that can pass between Android
 * components.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandModel
import kotlinx.parcelize.Parcelize

/**
 * Gson maps the liqpay and payeezy keys to renamed fields; only ebt is declared nullable.
 */
@Parcelize
data class GatWaysModel(
    val card: CardModel,
    val ebt: SessionResponseModel?,
    @SerializedName("liqpay")
    val liqPay: LiqPayModel,
    @SerializedName("payeezy")
    val payEEzy: PayEEzyModel,
    val heartland: HeartlandModel,
    val fondy: FondyModel

    ) : Parcelable
