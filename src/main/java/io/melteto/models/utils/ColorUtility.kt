/*
 * Turns colour strings into colour ints, giving null or black when the string is null or cannot be
 * parsed.
 */
package io.melteto.models.utils

import android.graphics.Color

object ColorUtility {
    fun getColorOrNull(color: String?): Int? =
        try {
            // Color.parseColor throws on an unknown or malformed string. Both exception types are
            // caught, so a bad value yields null instead of a crash.
            color?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }

    fun getColorOrBlack(color: String?): Int = getColorOrNull(color) ?: Color.BLACK

    @JvmName("getColorOrNullExtension")
    fun String?.getColorOrNull(): Int? = getColorOrNull(this)
}
