package com.galtadex.melteto.shared.utils

// The API may send flags and counts as strings, numbers or booleans
object ModelConverter {
    /**
     * Only "1", "true" or numeric 1 count as true; "TRUE", "yes" and 1.5 are false.
     */
    fun getBoolean(value: Any?): Boolean = when (value) {
        is String -> value == "1" || value == "true"
        is Number -> value.toDouble() == 1.0
        is Boolean -> value
        else -> false
    }

    /**
     * Fractions are truncated: "2.7" gives 2; text that is not a number gives null.
     */
    fun getInt(value: Any?): Int? = when (value) {
        is Number -> value.toInt()
        is String -> value.toDoubleOrNull()?.toInt()
        else -> null
    }
}
