/*
 * Gson-mapped coupon with deduction, code and applied amount; each field stays null unless the
 * JSON supplies it.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("deduction")
    val deduction: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("applied")
    val applied: Double? = null
)
