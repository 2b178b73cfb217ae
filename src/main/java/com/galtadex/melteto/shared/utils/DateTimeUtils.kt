/*
 * Parses a date string with a pattern supplied by the caller, in the default locale. Null input or
 * a ParseException gives null instead of throwing.
 */
package com.galtadex.melteto.shared.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    const val DATE_PATTERN_YEAR_MONTH_DAY = "yyyy-MM-dd"

    fun convertStringToDate(date: String?, pattern: String): Date? = try {
        date?.let { SimpleDateFormat(pattern, Locale.getDefault()).parse(it) }
    } catch (e: ParseException) {
        null
    }
}
