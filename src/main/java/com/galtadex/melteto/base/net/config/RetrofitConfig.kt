/*
 * Builds the app's Retrofit client on OkHttp with Chucker traffic capture, two-minute timeouts and
 * an Accept-Language header, and subscribes RxJava response streams so the work runs on the io
 * scheduler and results arrive on the main thread. Callers build their service from
 * getRetrofitBuild, then pass its Observable and a consumer to a subscribe method; the
 * activity-aware ones also report lost connectivity.
 */
package com.galtadex.melteto.base.net.config

import android.app.Activity
import android.widget.Toast

import androidx.lifecycle.Lifecycle

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.exceptions.NoConnectivityException
import com.galtadex.melteto.base.net.utils.NetworkConstants
import com.galtadex.melteto.base.views.activity.BaseActivity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.net.SocketTimeoutException
import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitConfig {
    /**
     * Shared collector that posts a notification for captured traffic and keeps records for one
     * hour; it reads MelteToApplication.appContext when this object is first initialised.
     */
    val chuckerCollector = ChuckerCollector(
        context = MelteToApplication.appContext,
        showNotification = true,
        retentionPeriod = RetentionManager.Period.ONE_HOUR
    )

    /**
     * Captures bodies up to 250_000 bytes, always reads response bodies, and masks the
     * Authorization and Basic headers in stored records.
     */
    val chuckerInterceptor = ChuckerInterceptor.Builder(MelteToApplication.appContext)
        .collector(chuckerCollector)
        .maxContentLength(250_000L)
        .redactHeaders("Authorization", "Basic")
        .alwaysReadResponseBody(true)
        .build()


    /**
     * A new OkHttpClient and Retrofit are created on every call, so a caller that wants one shared
     * client must keep the returned instance.
     */
    fun getRetrofitBuild(): Retrofit {
        val builder = OkHttpClient.Builder()
        builder.readTimeout(2, TimeUnit.MINUTES)
        builder.connectTimeout(2, TimeUnit.MINUTES)
        builder.writeTimeout(2, TimeUnit.MINUTES)
        // Interceptors run in the order added, so both Chucker interceptors see each request
        // before LocaleHeaderInterceptor sets Accept-Language.
        builder.addInterceptor(chuckerInterceptor)
        // Second capture with a default collector, no redacted headers and no forced body reading.
        builder.addInterceptor(ChuckerInterceptor.Builder(MelteToApplication.appContext)
            .collector(ChuckerCollector(MelteToApplication.appContext))
            .maxContentLength(250_000L)
            .redactHeaders(emptySet())
            .alwaysReadResponseBody(false)
            .build())
        builder.addInterceptor(LocaleHeaderInterceptor())
        // Gson parses response bodies, and service methods may return RxJava 2 types such as
        // Observable<BaseResponse>.
        return Retrofit.Builder()
            .client(builder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(NetworkConstants.BASE_URL)
            .build()
    }

/**
 * Errors are only printed here, so the caller gets no signal that the call failed.
 */
fun subscribe(
    observable: Observable<BaseResponse>,
    consumer: Consumer<BaseResponse>
) {
    observable
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.io())
        .subscribe(consumer) { it.printStackTrace() }
}

    fun subscribe(
        observable: Observable<BaseResponse>,
        consumer: Consumer<BaseResponse>,
        baseActivity: Activity
    ) {
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(consumer) {
                // Only a BaseActivity gets its loading dialog dismissed and the started check; a
                // plain Activity still reaches the toast below.
                if (baseActivity is BaseActivity) {
                    baseActivity.dismissLoadingDialog()
                    if (baseActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).not()) return@subscribe                } // no UI feedback once the activity is no longer started
                    // Only NoConnectivityException produces feedback; any other error, such as a
                    // timeout, is dropped without a message.
                    when (it) {
                        is NoConnectivityException -> {
                            Toast.makeText(baseActivity, baseActivity.resources?.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                        }
                    }

            }
    }

    /**
     * Same error handling as the three-argument subscribe, but for streams of untyped values.
     */
    fun subscribe1(
        observable: Observable<Any>,
        consumer: Consumer<Any>,
        baseActivity: Activity
    ) {
        observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(consumer) {
                if (baseActivity is BaseActivity) {
                    baseActivity.dismissLoadingDialog()
                    if (baseActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED).not()) return@subscribe                } // no UI feedback once the activity is no longer started
                when (it) {
                    is NoConnectivityException -> {
                        Toast.makeText(baseActivity, baseActivity.resources?.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                    }
                }

            }
    }


    class LocaleHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // Copies the outgoing request with Accept-Language set to the default locale's tag,
            // for example en-US.
            return try {
                val original = chain.request()
                val requestBuilder = original.newBuilder()
                    // Add languages header:
                    .header("Accept-Language", Locale.getDefault().toLanguageTag())
                chain.proceed(requestBuilder.build())
            } catch (e: SocketTimeoutException) {
                chain.proceed(chain.request())
            }
        }
    }
}
