package io.melteto.kiosk.model.checkoutModels

import android.os.Parcelable

import io.melteto.kiosk.shared.utils.AppConstants

import kotlinx.parcelize.Parcelize

//!-------------------GET ORDERS STATUSES-------------------!//
@Parcelize
data class GetOrderStatusRequestModel(
    var token: String?,
    val mode: String = AppConstants.APP_MODE,
    val orderId: String?
) : Parcelable
