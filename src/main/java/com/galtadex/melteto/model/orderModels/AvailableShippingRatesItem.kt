/*
 * Describes one shipping rate option that Gson reads from JSON. Each field maps to the key named
 * in its SerializedName annotation.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so keys missing from the JSON stay null.
 */
data class AvailableShippingRatesItem(

    @field:SerializedName("estimatedDeliveryPeriod")
    val estimatedDeliveryPeriod: String? = null,

    @field:SerializedName("provider")
    val provider: String? = null,

    @field:SerializedName("price")
    val price: Double? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("icon")
    val icon: Icon? = null,

    @field:SerializedName("currency")
    val currency: String? = null,

    @field:SerializedName("id")
    val id: String? = null
)
