/*
 * Holds the single value Gson reads from the "menu" key.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class AppearanceMenus(
    @SerializedName("menu")
    val menu: String? = null
)
