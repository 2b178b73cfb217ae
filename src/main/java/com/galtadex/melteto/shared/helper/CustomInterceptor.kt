package com.galtadex.melteto.shared.helper

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/** Tells the shop's server which language the answers are wanted in and that JSON is expected. */
class CustomInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .header("Accept", "application/json")
                .build()
        )
}
