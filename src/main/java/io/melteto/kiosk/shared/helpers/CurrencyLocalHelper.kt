package io.melteto.kiosk.shared.helpers

import io.melteto.kiosk.KioskLibraryInitializer

import java.util.Locale

/** The locale whose currency is the store's: prices are formatted with it. */
object CurrencyLocalHelper {
    /**
     * The device locale is used until initStoreCurrencyLocal runs with the store's currency.
     */
    var currencyLocale: Locale = Locale.getDefault()
        private set

    fun initStoreCurrencyLocal(currency: String?) {
        currencyLocale = KioskLibraryInitializer.instance.getCurrencyLocale(currency)
    }
}
