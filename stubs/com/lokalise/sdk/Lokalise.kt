// Stand-in for the Lokalise SDK (not served by any registry): the translation service can't be reached, so the app
// keeps its own string resources; the available locales are those its resources hold.
package com.lokalise.sdk

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object Lokalise {
    private lateinit var appContext: Context

    // The locale set by setLocale, which LokaliseContextWrapper gives to the contexts it wraps
    internal var locale: Locale? = null
        private set

    fun init(context: Context, sdkToken: String, projectId: String) {
        // The Lokalise SDK needs sdkToken and projectId; this stub ignores both.
        appContext = context.applicationContext
    }

    // Nothing to download: the app's own strings stay in force
    fun updateTranslations() {}

    fun getAvailableLocales(): List<Locale> =
        appContext.assets.nonSystemLocales.filter { it.isNotEmpty() }.map { Locale.forLanguageTag(it) }

    fun setLocale(language: String, country: String, context: Context) {
        val newLocale = Locale(language, country)
        Locale.setDefault(newLocale)
        locale = newLocale
        val resources = context.resources
        val configuration = Configuration(resources.configuration).apply { setLocale(newLocale) }
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
