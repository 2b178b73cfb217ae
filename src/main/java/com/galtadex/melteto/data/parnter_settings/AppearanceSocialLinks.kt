/*
 * Holds one link string per social network, read under matching JSON keys; a network missing from
 * the JSON stays null.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class AppearanceSocialLinks(
    @SerializedName("youtube")
    val youtube: String? = null,
    @SerializedName("twitter")
    val twitter: String? = null,
    @SerializedName("facebook")
    val facebook: String? = null,
    @SerializedName("instagram")
    val instagram: String? = null,
    @SerializedName("linkedin")
    val linkedin: String? = null
)
