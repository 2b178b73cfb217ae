/*
 * Extension helpers convert "HH:mm" strings to millis and back, and map unit codes to localized
 * string resources.
 */
package io.melteto.kiosk.shared.utils

import android.content.Context

import io.melteto.kiosk.R

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * toTime and toTimeString share this one formatter. It uses the default time zone, so "01:30"
 * parses to 5400000 only in UTC.
 */
private val formatDate = SimpleDateFormat("HH:mm", Locale.ROOT)

/**
 * Null or unparsable input gives 0L.
 */
fun String?.toTime(): Long {
    if (this == null) return 0L
    return try {
        formatDate.parse(this)?.time ?: 0L
    } catch (e: Exception) {
        0L
    }
}

fun Long?.toTimeString(): String {
    if (this == null) return ""
    return try {
        formatDate.format(this)
    } catch (e: Exception) {
        ""
    }
}

fun String?.toLocalizedUnit(context: Context): String {
    if (this.isNullOrEmpty()) return ""

    // Units are matched after trimming, but unknown units are returned exactly as given,
    // untrimmed.
    return when (this.trim()) {
        "each" -> context.getString(R.string.each_value)
        "pack" -> context.getString(R.string.pack_value)
        "ml" -> context.getString(R.string.ml_value)
        "l" -> context.getString(R.string.l_value)
        "g" -> context.getString(R.string.g_value)
        "kg" -> context.getString(R.string.kg_value)
        "lb" -> context.getString(R.string.lb_value)
        else -> this
    }
}
