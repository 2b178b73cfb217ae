package com.galtadex.melteto.model.createOrderModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The pending order the server made from the cart, with the payment pages to pay it on. */
@Parcelize
data class CreateOrderResponseModel(
    val orderId: String? = null,
    val ordersIds: List<String>? = null,
    val uniqId: String? = null,
    val total: Double? = null,
    val paymentType: String? = null,
    val paymentStatus: String? = null,
    val paymentUrl: String? = null,
    val gateways: GatWaysModel? = null
) : Parcelable
