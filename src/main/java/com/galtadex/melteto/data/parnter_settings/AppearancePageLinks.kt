/*
 * Holds the terms and policy link strings; either stays null when absent.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class AppearancePageLinks(
    @SerializedName("terms")
    val terms: String? = null,
    @SerializedName("policy")
    val policy: String? = null
)
