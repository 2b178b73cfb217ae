/*
 * Reports whether a DNS lookup of a fixed host succeeds; any exception during the lookup yields
 * false.
 */
package com.galtadex.melteto.shared.data.networking

import java.net.InetAddress

object NetworkAvailable {
    fun isNetworkAvailable(): Boolean {
        return try {
            InetAddress.getByName("google.com").toString() != ""
        } catch (e: Exception) {
            false
        }
    }
}
