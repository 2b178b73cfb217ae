/*
 * Holds a partner's appearance settings as Gson reads them from JSON: colours, a favicon value and
 * custom labels and hints for delivery, pickup and charge fields. Every property is a nullable
 * String defaulting to null, so a key missing from the JSON leaves its field null and each reader
 * must choose its own fallback.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

/**
 * dark_header is kept as raw text rather than a Boolean, so any code that reads it must interpret
 * the string itself.
 */
data class AppearanceTheme (
    @SerializedName("main_color") val mainColor: String? = null,
    @SerializedName("favicon") val favicon: String? = null,
    @SerializedName("delivery_collecting_distance_title") val deliveryCollectingDistanceTitle: String? = null,
    @SerializedName("left_menu_link_color") val leftMenuLinkColor: String? = null,
    @SerializedName("footer_link_color") val footerLinkColor: String? = null,
    @SerializedName("delivery_collecting_title") val deliveryCollectingTitle: String? = null,
    @SerializedName("delivery_collecting_charge_title") val deliveryCollectingChargeTitle: String? = null,
    @SerializedName("destination_charge_title") val destinationChargeTitle: String? = null,
    @SerializedName("link_color") val linkColor: String? = null,
    @SerializedName("pickup_collecting_charge_title") val pickupCollectingChargeTitle: String? = null,
    @SerializedName("dark_header") val darkHeader: String? = null,
    @SerializedName("destination_charge_hint") val destinationChargeHint: String? = null,
    @SerializedName("curbside_pickup_custom_text") val curbsidePickupCustomText: String? = null,
    @SerializedName("left_menu_color") val leftMenuColor: String? = null,
    @SerializedName("pickup_collecting_title") val pickupCollectingTitle: String? = null,
    @SerializedName("delivery_fee_title") val deliveryFeeTitle: String? = null
)
