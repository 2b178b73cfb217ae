/*
 * Gson-mapped pair of small and large icon strings; absent keys stay null.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName

data class Icon(
    @SerializedName("small")
    val small: String? = null,
    @SerializedName("large")
    val large: String? = null
)
