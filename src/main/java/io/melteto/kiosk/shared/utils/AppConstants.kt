package io.melteto.kiosk.shared.utils

/** The kiosk's settings while it runs: set by KioskLibraryInitializer (or the settings screen) and by the store's settings. */
object AppConstants {
    const val APP_MODE = "kiosk"

    /**
     * Empty until the kiosk is set up; requests built before then carry empty values.
     */
    var STORE_ID_VALUE = ""
    var APPLICATION_KEY_VALUE = ""
    var IS_CUSTOMER_APP = false
    var HAS_MULTIPLE_STORES = false
    var CURRENCY_SYMBOL = "$"
    var MAIN_COLOR = "#2e3192"
}
