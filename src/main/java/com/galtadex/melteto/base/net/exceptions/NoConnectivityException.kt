/*
 * An IOException whose localized message is a fixed prompt to check WiFi or mobile data.
 */
package com.galtadex.melteto.base.net.exceptions

import java.io.IOException

class NoConnectivityException : IOException() {

    override fun getLocalizedMessage(): String {
        return "No network available, please check your WiFi or Data connection"
    }
}
