/*
 * Gson-mapped payment-provider settings in which show_pin and enabled arrive untyped; the enabled
 * getter turns the raw enabled value into a Boolean.
 */
package com.galtadex.melteto.model.orderModels

import com.google.gson.annotations.SerializedName

data class Enabled(
    @SerializedName("show_pin")
    val showPin: Any? = null,
    @SerializedName("enabled")
    val enabledString: Any? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("partnerEmail")
    val partnerEmail: String? = null,
    @SerializedName("googlePay")
    val googlePay: GooglePay? = null,

    val additionalFreezePercent: String? = null

) {
    val enabled: Boolean
        get() {
            // Gson decodes an untyped JSON number as a Double, so 1 matches the Double branch; the
            // strings "1" and "1.0" also count as true, and null or any other type gives false.
            return when (enabledString) {
                is String -> enabledString == true || enabledString == "1" || enabledString == "1.0"
                is Double -> enabledString == 1.0
                is Int -> enabledString == 1
                else -> false
            }
        }
}
