/*
 * Provides one shared Retrofit instance built on an OkHttp client with a disk cache, Chucker
 * capture, a CustomInterceptor and 60-second timeouts. The client and cache are created when the
 * object initialises, which reads MelteToApplication.appContext, so that context must be set
 * first. The Retrofit object is built lazily on first access to instance. Its Gson converter
 * parses ResponseModel through a deserializer that retries without "data" when the first parse
 * fails.
 */
package com.galtadex.melteto.shared.providers

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.utils.NetworkConstants
import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.shared.helper.CustomInterceptor
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object RetrofitProvider {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of HTTP cache in the app's cache directory.
     */
    private const val cacheSize = (10 * 1024 * 1024).toLong()
    private val cache = Cache(MelteToApplication.appContext.cacheDir, cacheSize)
    /**
     * Interceptors run in the order they are added, so Chucker records each request before
     * CustomInterceptor handles it.
     */
    internal val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(
                ChuckerInterceptor.Builder(MelteToApplication.appContext)
                    .collector(ChuckerCollector(MelteToApplication.appContext))
                    .maxContentLength(250000L)
                    .redactHeaders(setOf())
                    .alwaysReadResponseBody(false)
                    .build()
            )
            .addInterceptor(CustomInterceptor())
            .cache(cache)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()

    val instance: Retrofit by lazy {
        val gson = GsonBuilder()
            .registerTypeAdapter(ResponseModel::class.java, BillsDeserializer())
            .create()
        Retrofit.Builder()
            .baseUrl(NetworkConstants.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    class BillsDeserializer : JsonDeserializer<ResponseModel<*>> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ResponseModel<*> {

            // A plain Gson is used instead of context because deserializing ResponseModel through
            // context would call this deserializer again.
            val gson = Gson()

            // Retry without the "data" field when it can't be parsed into the expected type
            return try {
                gson.fromJson(json, typeOfT)
            } catch (e: java.lang.Exception) {
                // Removing "data" changes the caller's element in place, and Gson leaves that
                // field unset on the retry; a JSON value that is not an object makes asJsonObject
                // throw here.
                val jsonObject = json.asJsonObject
                jsonObject.remove("data")
                gson.fromJson(json, typeOfT)
            }
        }
    }

}
