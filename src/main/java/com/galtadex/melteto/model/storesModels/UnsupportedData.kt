/*
 * Gson model for details on unsupported products: a numeric canSwitch, a message and the product
 * list, each null when missing from the JSON.
 */
package com.galtadex.melteto.model.storesModels

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.productModels.RecognizeProductModel

data class UnsupportedData(
    @SerializedName("canSwitch")
    val canSwitch: Double? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("unsupportedProducts")
    val unsupportedProducts: List<RecognizeProductModel>? = null
)
