/*
 * Holds store appearance flags as raw strings, mapping snake_case JSON keys to camelCase
 * properties.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class AppearanceStore(
    @SerializedName("hide_store_address")
    val hideStoreAddress: String? = null,
    @SerializedName("list_on_marketplace")
    val listOnMarketplace: String? = null
)
