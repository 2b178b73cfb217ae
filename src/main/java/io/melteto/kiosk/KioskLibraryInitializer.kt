/*
 * Sets up the kiosk library from an Application. Construction installs an exception handler,
 * forces light theme settings outside customer apps, publishes itself as the shared instance,
 * starts Lokalise translations, and copies the store id, key and flags into AppConstants and the
 * token into shared preferences. Later calls go through that instance to reset login state, map
 * products to recognition models and resolve a currency locale that stays cached between calls.
 */
package io.melteto.kiosk

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatDelegate

import com.android.exceptionlibrary.initExceptionHandler
import com.lokalise.sdk.Lokalise

import io.melteto.kiosk.shared.helpers.SharedPreferencesHelper
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.activities.splash.SplashActivity
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication

import java.text.NumberFormat
import java.util.Locale

class KioskLibraryInitializer(
    private val application: Application,
    val applicationKey: String,
    val token: String,
    val storeId: String,
    isCustomer: Boolean = false,
    hasMultipleStores: Boolean = false
) {
    companion object{
        /**
         * Assigned in init, so reading it before any initializer is constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: KioskLibraryInitializer
    }

    val applicationContext: Context = application.applicationContext

    private fun initLokalise() {
        Lokalise.init(application,
            "YOUR_LOKALISE_SDK_TOKEN",
            "YOUR_LOKALISE_PROJECT_ID")

        Lokalise.updateTranslations()

        // Only language codes are compared, so a device set to en-GB matches any available English
        // translation.
        val lokaliseLocales = Lokalise.getAvailableLocales().map {
            it.language
        }

        // Fall back to en-US when the device language has no translations
        if (!lokaliseLocales.contains(Locale.getDefault().language)) Lokalise.setLocale("en", "US", application)
    }

    /**
     * Cache for getCurrencyLocale; _localeCurrencyCode records which currency code _locale was
     * resolved for.
     */
    private var _locale: Locale? = null
    private var _localeCurrencyCode: String? = null

    init {
        initExceptionHandler(application)

        // Customer apps keep their own night mode and vector settings.
        if (!isCustomer) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        instance = this

        initLokalise()

        AppConstants.STORE_ID_VALUE = storeId

        AppConstants.APPLICATION_KEY_VALUE = applicationKey

        SharedPreferencesHelper(applicationContext).setStringSharedPreferences("Token", token)

        AppConstants.IS_CUSTOMER_APP = isCustomer

        AppConstants.HAS_MULTIPLE_STORES = hasMultipleStores

        LEProductApplication()
    }

    /**
     * Clears stored preferences, then restarts at SplashActivity; NEW_TASK is required when
     * starting from an Application context, and CLEAR_TASK drops the existing activity stack.
     */
    fun unAuthorization(){
        SharedPreferencesHelper(application).deleteSharedPreferences()

        application.startActivity(Intent(application, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    /**
     * Nullable Boolean flags become false unless exactly true, e.g. hasModifications = null gives
     * false; other fields are copied as they are.
     */
    fun convertProductModelToRecognize(
        productModel: ProductModel
    ) : RecognizeProductModel {
        return RecognizeProductModel().apply {
            this.id = productModel.id
            this.hasModifications = productModel.hasModifications == true
            this.showModificationIcon = productModel.showModification == true
            this.modificationIcon = productModel.modificationIcon
            this.image = productModel.image
            this.price = productModel.price
            this.priceUnits = productModel.priceUnits
            this.salePrice = productModel.salePrice
            this.title = productModel.title
            this.description = productModel.description
            this.volume = productModel.volume
            this.volumeUnits = productModel.volumeUnits
        }
    }

    /**
     * Takes the first NumberFormat locale whose currency matches currencyCode, else the default
     * locale, and reuses it until a different code arrives, e.g. two calls with USD scan only
     * once.
     */
    fun getCurrencyLocale(currencyCode: String?): Locale {
        if (_locale == null || _localeCurrencyCode != currencyCode) {
            _localeCurrencyCode = currencyCode
            _locale = NumberFormat.getAvailableLocales().find { locale ->
                val format = NumberFormat.getCurrencyInstance(locale)
                format.currency?.currencyCode == currencyCode
            } ?: Locale.getDefault()
        }

        // Non-null here because the branch above assigns a locale whenever the cache is empty.
        return _locale!!
    }
}
