/*
 * Returns the store id from the saved cart info. If that is missing, it falls back to the
 * partner-settings store id preference, and then to an empty string.
 */
package com.galtadex.melteto.ui.activities.cart

import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.utils.MelteToPrefs

internal object CartActivityNew_storeIdClosure2 : () -> String {
    override fun invoke(): String {
        return MelteToPrefs.getCartInfo()?.storeId ?: Prefs.getString("pref_partner_settings_store_id", "")
    }
}
