/*
 * Exposes the device's network state as LiveData strings: CONNECTED, FIRST_STATE_CONNECTED, LOST,
 * UNAVAILABLE, or an empty string for no known state. A ConnectivityManager callback is registered
 * only while the LiveData has active observers and is unregistered when it has none, and the value
 * is reset to empty on each change. On activation the current active network is also checked once,
 * so observers learn of a missing connection without waiting for a callback.
 */
package com.galtadex.melteto.utility.connection

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkStateMonitor(
    private val connectivityManager: ConnectivityManager
) : LiveData<String>() {

    var networkStateObject: ConnectivityManager.NetworkCallback
    /**
     * This flag is not reset in onInactive, so FIRST_STATE_CONNECTED is posted at most once per
     * instance, and later onAvailable calls post CONNECTED.
     */
    private var flagIsFirstConnect: Boolean

    init {
        // start with an empty state
        postValue("")
        flagIsFirstConnect = true

        networkStateObject = object : ConnectivityManager.NetworkCallback() {

            override fun onLost(network: Network) {
                super.onLost(network)
                postValue(LOST)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(UNAVAILABLE)
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                if (flagIsFirstConnect) {
                    flagIsFirstConnect = false
                    postValue(FIRST_STATE_CONNECTED)
                } else {
                    postValue(CONNECTED)
                }
            }
        }
    }

    companion object {
        const val CONNECTED = "CONNECTED"
        const val UNAVAILABLE = "UNAVAILABLE"
        const val LOST = "LOST"
        const val FIRST_STATE_CONNECTED = "FIRST_STATE_CONNECTED"
    }

    override fun onInactive() {
        super.onInactive()

        // LiveData alternates onActive and onInactive, so this removes the single registration
        // made when observers arrived.
        connectivityManager.unregisterNetworkCallback(networkStateObject)
        // reset the state while nobody observes
        postValue("")
    }

    override fun onActive() {
        super.onActive()

        connectivityManager.registerNetworkCallback(
            networkRequestBuilder(), networkStateObject
        )
        // reset the state, then report at once if there is no usable network
        postValue("")
        if (!isNetworkAvailable())
            // Both values go through postValue, so if both run before the main thread handles the
            // first, observers receive only UNAVAILABLE.
            postValue(UNAVAILABLE)
    }

    /**
     * On API 23 and above, this returns true only when the active network has a WiFi, cellular,
     * Ethernet or Bluetooth transport, the same set the callback requests. No active network or no
     * capabilities gives false. Older versions use the connected flag of the active NetworkInfo.
     */
    private fun isNetworkAvailable(): Boolean {
        val result: Boolean
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork ?: return false
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
            result = when {
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                    true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                    true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                    true
                }
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> {
                    true
                }
                else -> {
                    false
                }
            }
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION")
            result = activeNetworkInfo.isConnected
        }
        return result
    }

    /**
     * A network using any one of the added transports satisfies this request.
     */
    private fun networkRequestBuilder(): NetworkRequest {
        val requestBuilder = NetworkRequest.Builder()
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
        requestBuilder.addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
        return requestBuilder.build()
    }
}
