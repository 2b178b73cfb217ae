/*
 * Starts the app's shared services and keeps a static handle to the application. The init block
 * stores the instance at construction, before onCreate, so the companion's instance and appContext
 * work for any code run afterwards. onCreate then sets up Prefs, the config resources and Lokalise
 * translations, in that order.
 */
package com.galtadex.melteto

import android.content.Context
import android.content.ContextWrapper
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.firebace.AnalyticsUtility
import com.google.gson.Gson
import com.lokalise.sdk.Lokalise
import com.pixplicity.easyprefs.library.Prefs
import io.melteto.models.helper.AppConstants
import io.melteto.product.LEProductApplication

/** The customer app: it also serves as the product library's application (its basket counts). */
class MelteToApplication : LEProductApplication() {
    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        Prefs.Builder()
            .setContext(this)
            .setMode(ContextWrapper.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
        ConfigResourcesManager.initResources(this)
        Lokalise.init(this, AppConstants.LOKALISE_TOKEN, AppConstants.LOKALISE_PROJECT_ID)
        Lokalise.updateTranslations()
    }

    companion object {
        lateinit var instance: MelteToApplication
            /**
             * The JVM name instance() keeps this getter from clashing with the explicit
             * getInstance() below; appContext's JVM name does the same for getAppContext().
             */
            @JvmName("instance") get
            private set

        fun getInstance(): MelteToApplication = instance

        val appContext: Context
            @JvmName("appContext") get() = instance.applicationContext

        fun getAppContext(): Context = appContext

        val gson = Gson()

        val analyticsUtility = AnalyticsUtility()
    }
}
