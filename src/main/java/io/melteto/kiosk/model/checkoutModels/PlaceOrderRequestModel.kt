/*
 * Holds the place-order request: token, notes, optional user fields and printer flag, with mode
 * defaulting to AppConstants.APP_MODE.
 */
package io.melteto.kiosk.model.checkoutModels

import com.google.gson.JsonObject

import io.melteto.kiosk.shared.utils.AppConstants

data class PlaceOrderRequestModel(

    var token: String?,

    var userFields: JsonObject? = null,

    val mode: String = AppConstants.APP_MODE,

    val notes: String?,

    val internalPrinterAvailable: Int? = null
)
