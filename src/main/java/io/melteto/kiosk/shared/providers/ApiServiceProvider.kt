/*
 * Supplies one shared ApiService through Kotlin property delegation: getValue ignores its owner
 * and property and returns the same instance. The client is built on first read, so
 * KioskLibraryInitializer must already hold its instance by then.
 */
package io.melteto.kiosk.shared.providers

import io.melteto.kiosk.KioskLibraryInitializer
import io.melteto.kiosk.R
import io.melteto.kiosk.shared.data.api.IApiService
import io.melteto.kiosk.shared.data.services.ApiService

import kotlin.reflect.KProperty

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** `val service: ApiService by ApiServiceProvider`: one service over the shop server's address (the app's base_app_url). */
object ApiServiceProvider {
    private val _service by lazy {
        // IApiService's relative paths resolve against this URL, which Retrofit requires to end
        // with a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(KioskLibraryInitializer.instance.applicationContext.getString(R.string.base_app_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        ApiService(retrofit.create(IApiService::class.java))
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): ApiService = _service
}
