/*
 * Holds a today's-deals block from JSON: image, title and a hidden flag, each null when absent.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class AppearanceTodaysDeals (
    @SerializedName("image") val image: String? = null,
    @SerializedName("hidden") val hidden: Boolean? = null,
    @SerializedName("title") val title: String? = null
)
