/*
 * Phone validation against the device's network country and fixed two-decimal formatting.
 */
package io.melteto.kiosk.shared.utils

import android.content.Context
import android.telephony.TelephonyManager

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import java.util.Locale

object CommonUtils {
    /** A number valid for the country of the device's network (the US when it has none). */
    fun isValidPhone(phone: String, context: Context): Boolean {
        val country = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
        val util = PhoneNumberUtil.getInstance()
        return try {
            // Network country codes come lowercase, e.g. "gb", so they are uppercased into region
            // codes; text that parses to no number is reported as invalid.
            util.isValidNumber(util.parse(phone, country.ifEmpty { "us" }.uppercase(Locale.ROOT)))
        } catch (e: NumberParseException) {
            false
        }
    }

    /**
     * Locale.US keeps a dot separator: 3.456 gives "3.46" and null gives "0.00".
     */
    fun twoNumberAfterPoint(value: Double?): String = String.format(Locale.US, "%.2f", value ?: 0.0)
}
