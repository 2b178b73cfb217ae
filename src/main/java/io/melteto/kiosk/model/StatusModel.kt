/*
 * Gson model mapping the JSON keys "0" and "2" to two strings.
 */
package io.melteto.kiosk.model

import com.google.gson.annotations.SerializedName

data class StatusModel(
    @SerializedName("0") val zero: String,
    @SerializedName("2") val second: String
)
