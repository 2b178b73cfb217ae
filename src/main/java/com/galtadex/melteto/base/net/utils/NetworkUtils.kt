/*
 * Builds the parameter map for each API request: it adds the application key and action, adds a
 * default sequence and the stored access token, then merges the caller's parameters on top.
 */
package com.galtadex.melteto.base.net.utils

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs

object NetworkUtils {
    // Create Map for request with default parameters
    fun createRequestMap(action: String, params: Map<String, Any?>, isSetToken: Boolean = true): HashMap<String, Any?> {
        val defaultResult = HashMap<String, Any?>()

        defaultResult.put("applicationKey", ConfigResourcesManager.NET_APPLICATION_KEY)

        val requestParams = params.toMutableMap()

        // make sure what it will use only right token
        requestParams.remove("params[token]")

        defaultResult.put("action", action)

        if (!requestParams.containsKey("sequence")) {
            // For example, action "login" with no "sequence" in params yields sequence "login".
            defaultResult.put("sequence", action)
        }

        if (isSetToken && !requestParams.containsKey("params[token]")) {
            // The token is added only when the stored token is neither null nor empty.
            if (!MelteToPrefs.getAccessToken().isNullOrEmpty()) {
                defaultResult.put("params[token]", MelteToPrefs.getAccessToken())
            }
        }

        // Merged last, so caller entries overwrite defaults that share the same key.
        defaultResult.putAll(requestParams)
        return defaultResult
    }
}
