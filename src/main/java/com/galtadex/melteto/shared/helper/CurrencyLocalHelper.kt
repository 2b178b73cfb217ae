package com.galtadex.melteto.shared.helper

import java.text.NumberFormat
import java.util.Locale

object CurrencyLocalHelper {
    // Read both as a property and through getCurrencyLocale()
    @get:JvmName("currencyLocale")
    var currencyLocale: Locale = Locale.getDefault()
        private set

    fun getCurrencyLocale(): Locale = currencyLocale

    // Picks a locale whose currency is the store's, falling back to the default locale
    fun initStoreCurrencyLocal(currency: String?) {
        // The first available locale with this currency wins, and its number format may not match
        // the store's country; a null currency keeps the default locale.
        currencyLocale = currency?.let { code ->
            NumberFormat.getAvailableLocales().firstOrNull {
                NumberFormat.getCurrencyInstance(it).currency?.currencyCode == code
            }
        } ?: Locale.getDefault()
    }
}
