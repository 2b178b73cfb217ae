/*
 * Holds admin-level flags and app texts that Gson reads from JSON, each as a nullable string that
 * stays null when its key is absent. Only the guest checkout flag is kept untyped and private, and
 * is read through a getter that turns it into a Boolean.
 */
package com.galtadex.melteto.data.parnter_settings

import com.google.gson.annotations.SerializedName

data class AdminSettings(
    @SerializedName("useNewCheckout")
    val useNewCheckout: String? = null,
    @SerializedName("autoapplyRegularSync")
    val autoapplyRegularSync: String? = null,
    @SerializedName("androidAppText")
    val androidAppText: String? = null,
    @SerializedName("iosBundleId")
    val iosBundleId: String? = null,
    @SerializedName("autoapplyInitialSync")
    val autoapplyInitialSync: String? = null,
    @SerializedName("iosAppText")
    val iosAppText: String? = null,
    @SerializedName("isIosAppTextEnabled")
    val isIosAppTextEnabled: String? = null,
    @SerializedName("enableMemberships")
    val enableMemberships: String? = null,
    @SerializedName("enableGuestCheckout")
    private val enableGuestCheckout: Any? = null,
    @SerializedName("isAndroidAppTextEnabled")
    val isAndroidAppTextEnabled: String? = null
) {

    // Accepts "1"/"true" strings, the number 1 or a boolean; anything else is false
    fun getEnableGuestCheckout(): Boolean =
        when (enableGuestCheckout) {
            is String -> enableGuestCheckout == "1" || enableGuestCheckout == "true"
            is Number -> enableGuestCheckout.toDouble() == 1.0
            is Boolean -> enableGuestCheckout
            else -> false
        }
}
