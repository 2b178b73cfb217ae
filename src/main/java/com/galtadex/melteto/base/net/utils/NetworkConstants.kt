/*
 * Holds the relative API path and the base URL.
 */
package com.galtadex.melteto.base.net.utils

import com.galtadex.melteto.base.utils.ConfigResourcesManager

object NetworkConstants {
    const val RELATIVE_URL_PATH = "api"
    /**
     * Copied when this object is first accessed, so initResources must have run before then.
     */
    var BASE_URL = ConfigResourcesManager.BASE_APP_URL
}
