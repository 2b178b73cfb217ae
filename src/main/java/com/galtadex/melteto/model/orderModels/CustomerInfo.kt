/*
 * Gson maps email, phone and the snake_case first_name and last_name keys here; the class is
 * Serializable so it can travel through Java serialization.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CustomerInfo(
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?
) : Serializable
