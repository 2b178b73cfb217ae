/*
 * Holds the text, header image and colour settings for a delivery button and a pickup button,
 * filled by Gson from JSON keys with the same names as the properties. Nothing here parses or
 * checks the values.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable String that stays null when its key is absent. The two availability
 * flags are text as well, so readers must compare strings rather than test a Boolean.
 */
data class AppearanceWidgetAddressForm(

    @field:SerializedName("isDeliveryBtnAvailable")
    val isDeliveryBtnAvailable: String? = null,

    @field:SerializedName("deliveryBtnBorderColor")
    val deliveryBtnBorderColor: String? = null,

    @field:SerializedName("pickupBtnBorderColor")
    val pickupBtnBorderColor: String? = null,

    @field:SerializedName("headerImage")
    val headerImage: String? = null,

    @field:SerializedName("deliveryBtnColor")
    val deliveryBtnColor: String? = null,

    @field:SerializedName("contentText")
    val contentText: String? = null,

    @field:SerializedName("isPickupBtnAvailable")
    val isPickupBtnAvailable: String? = null,

    @field:SerializedName("pickupBtnColor")
    val pickupBtnColor: String? = null,

    @field:SerializedName("contentHeader")
    val contentHeader: String? = null,

    @field:SerializedName("deliveryBtnBackgroundColor")
    val deliveryBtnBackgroundColor: String? = null,

    @field:SerializedName("pickupBtnBackgroundColor")
    val pickupBtnBackgroundColor: String? = null
)
