/*
 * Holds a nullable merchantId read by Gson from the JSON key merchantId.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName

data class ApplePay(

	@field:SerializedName("merchantId")
	val merchantId: String? = null
)
