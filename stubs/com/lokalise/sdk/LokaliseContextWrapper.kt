// Stand-in for the Lokalise SDK's context wrapper (not served by any registry): serves the app's own strings in the
// locale set through Lokalise.setLocale.
package com.lokalise.sdk

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources

object LokaliseContextWrapper {
    fun wrap(base: Context): Context {
        val locale = Lokalise.locale ?: return base
        val configuration = Configuration(base.resources.configuration).apply { setLocale(locale) }
        val localized = base.createConfigurationContext(configuration).resources
        return object : ContextWrapper(base) {
            override fun getResources(): Resources = localized
        }
    }
}
