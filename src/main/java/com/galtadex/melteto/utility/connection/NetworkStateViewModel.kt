/*
 * Holds a NetworkStateMonitor so it outlives configuration changes of its owner. The getter
 * returns null until setupNetworkStateMonitor is called.
 */
package com.galtadex.melteto.utility.connection

import androidx.lifecycle.ViewModel

class NetworkStateViewModel : ViewModel() {
    private var networkStateMonitor: NetworkStateMonitor? = null

    fun setupNetworkStateMonitor(networkStateMonitor: NetworkStateMonitor?) {
        this.networkStateMonitor = networkStateMonitor
    }

    fun getNetworkMonitorLiveData(): NetworkStateMonitor? {
        return networkStateMonitor
    }


}
