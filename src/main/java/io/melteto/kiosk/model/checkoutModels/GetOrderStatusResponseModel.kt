package io.melteto.kiosk.model.checkoutModels

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

//!-------------------GET ORDERS STATUSES-------------------!//
@Parcelize
data class GetOrderStatusResponseModel(
    @SerializedName("status")
    var status: String?
) : Parcelable
