/*
 * Extension helpers for display and validation. A bitmap is judged dark by counting the share of
 * its pixels below a luminance cutoff. Raw unit and order-status strings map to localized
 * resources. Phone numbers are checked through CallMeMaybe.phoneNumberUtil. Strings are tested for
 * digits and letter case. A country code picks a unit system, which the two distance helpers share
 * after reading the network country ISO, falling back to the locale's country.
 */
package com.galtadex.melteto.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.telephony.TelephonyManager
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.helper.phoneEdit.CallMeMaybe
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * Copies every pixel row by row with stride w into one array of w*h ints, so a 100x100 bitmap
 * allocates 10,000 entries before scanning.
 */
fun Bitmap.handleBitmap(): Boolean {
    val w = this.width
    val h = this.height
    val rgb = IntArray(w * h)
    this.getPixels(rgb, 0, w, 0, 0, w, h)
    return checkLuminance(rgb, w, h)
}

// Returns true when more than 45% of the pixels are dark.
private fun checkLuminance(rgb: IntArray, w: Int, h: Int): Boolean {
    val numPixels = w * h
    // Kept as a double, and the loop returns as soon as the count exceeds it: for 100 pixels the
    // threshold is 45.0, so true comes back at the 46th dark pixel.
    val darkThreshold = numPixels * 0.45
    var darkPixels = 0
    var i = 0
    while (i < numPixels) {
        val color = rgb[i]
        // Weighted RGB sum plus 16 ranges from 16 for black to about 235 for white (255*0.859+16).
        val luminance = Color.red(color) * 0.257F + Color.green(color) * 0.504F + Color.blue(color) * 0.098F + 16
        if (luminance < 150) darkPixels++
        if (darkPixels > darkThreshold) return true
        i++
    }
    return false
}

fun String?.toLocalizedUnit(context: Context): String {
    if (this.isNullOrEmpty()) return ""

    // Matching is case-sensitive here, and an unknown unit returns the original string untrimmed.
    return when (this.trim()) {
        "each" -> context.getString(R.string.each_value)
        "pack" -> context.getString(R.string.pack_value)
        "g" -> context.getString(R.string.g_value)
        "ml" -> context.getString(R.string.ml_value)
        "l" -> context.getString(R.string.l_value)
        "lb" -> context.getString(R.string.lb_value)
        "kg" -> context.getString(R.string.kg_value)
        else -> this
    }
}

fun String?.toLocalizedStatus(context: Context): String {
    if (this.isNullOrEmpty()) return ""

    // Matching ignores case, and an unknown status comes back trimmed with its original case.
    return when (this.trim().lowercase()) {
        "new" -> context.getString(R.string.newOrders)
        "collecting" -> context.getString(R.string.collecting)
        "collected" -> context.getString(R.string.collected)
        "assembling" -> context.getString(R.string.assembling)
        "assembled" -> context.getString(R.string.assembled)
        "ready for pickup" -> context.getString(R.string.ready_for_pickup)
        "delivering" -> context.getString(R.string.delivering)
        "delivered" -> context.getString(R.string.delivered)
        "expired" -> context.getString(R.string.expired)
        "canceled" -> context.getString(R.string.canceled)
        "arrived" -> context.getString(R.string.arrived)
        "picked_up" -> context.getString(R.string.picked_up)
        "signed" -> context.getString(R.string.signed)
        else -> this.trim()
    }
}

fun String?.isStringValidPhoneNumber(): Boolean {
    this ?: return false

    // Inputs shorter than five characters are rejected before any parsing.
    if (isNullOrEmpty() || length < 5) return false

    val phone = try {
        // "US" is the region used for numbers without a leading plus sign; any parse failure
        // yields false.
        CallMeMaybe.phoneNumberUtil.parse(this, "US")
    } catch (e: Throwable) {
        null
    } ?: return false

    return CallMeMaybe.phoneNumberUtil.isValidNumber(phone)
}

/**
 * An empty string passes this check and the two below, since no character is examined.
 */
fun String.checkNotHasDigit(): Boolean {
    for (element in this) {
        if (element.isDigit()) {
            return false
        }
    }
    return true
}

fun String.checkNotHasUppercase(): Boolean {
    for (element in this) {
        if (element.isUpperCase()) {
            return false
        }
    }
    return true
}

fun String.checkNotHasLowercase(): Boolean {
    for (element in this) {
        if (element.isLowerCase()) {
            return false
        }
    }
    return true
}

fun toUnitSystem(countryCodeValue: String): UnitSystem {
    // Case-insensitive; any other code, including an empty one, gives METRIC.
    return when (countryCodeValue.uppercase()) {
        "US" -> UnitSystem.IMPERIAL_US
        "GB", "LR", "MM" -> UnitSystem.IMPERIAL
        else -> UnitSystem.METRIC
    }
}

fun BigDecimal.toLocalizedMeasureUnits(context: Context): BigDecimal {
    val countryCodeValue = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val country = countryCodeValue.networkCountryIso ?: Locale.getDefault().country

    return when (toUnitSystem(country)) {
        // Converts km to miles and rounds to two places: 10 km becomes 6.21371, then 6.21. Metric
        // values keep their scale.
        UnitSystem.IMPERIAL_US, UnitSystem.IMPERIAL -> this.multiply(BigDecimal.valueOf(0.621371)).setScale(2, RoundingMode.HALF_UP)
        else -> this
    }
}

fun BigDecimal.scaleToLocaleKmOrMiles(context: Context): String {
    val countryCodeValue = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val country = countryCodeValue.networkCountryIso ?: Locale.getDefault().country

    return when (toUnitSystem(country)) {
        // Only appends the unit label; the number itself is not converted here.
        UnitSystem.IMPERIAL_US, UnitSystem.IMPERIAL -> "$this ${context.getString(R.string.miles)}"
        else -> "$this ${context.getString(R.string.km)}"
    }
}
