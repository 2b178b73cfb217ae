package io.melteto.kiosk.shared.helpers

import android.content.Context

/** The kiosk's own preferences (access token, note for the orders); an unknown key reads as an empty text. */
class SharedPreferencesHelper(context: Context) {
    private val _preferences = context.getSharedPreferences("kiosk_preferences", Context.MODE_PRIVATE)

    /**
     * apply() writes in the background; the new value reads back at once.
     */
    fun setStringSharedPreferences(key: String, value: String) = _preferences.edit().putString(key, value).apply()

    /**
     * A key that was never set reads as "".
     */
    fun getStringSharedPreferences(key: String): String = _preferences.getString(key, null).orEmpty()

    /**
     * Removes every key, the token included.
     */
    fun deleteSharedPreferences() = _preferences.edit().clear().apply()
}
