/*
 * One store entry read by Gson: an id, plus an is_kiosk flag that defaults to false.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class StoresList(

	@field:SerializedName("id")
	val id: String? = null,

	@field:SerializedName("is_kiosk")
	val isKiosk: Boolean? = false
)
