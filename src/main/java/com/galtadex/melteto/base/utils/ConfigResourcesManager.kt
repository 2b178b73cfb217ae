/*
 * Holds build-configured values loaded from string and boolean resources; initResources must run
 * before any lateinit property is read, or the read throws UninitializedPropertyAccessException.
 */
package com.galtadex.melteto.base.utils

import android.content.Context
import com.galtadex.melteto.R

object ConfigResourcesManager {

    lateinit var BASE_APP_URL: String
        private set

    /**
     * Unlike the other properties, this setter is public, so outside code can replace the value.
     */
    lateinit var FILE_AUTHORITY: String

    lateinit var DEFAULT_PAYPAL_EMAIL: String
        private set

    lateinit var FB_ID: String
        private set

    lateinit var PARTNER_ID: String
        private set

    lateinit var NET_APPLICATION_KEY: String
        private set

    lateinit var DELIVERY_TEXT: String
        private set

    /**
     * Reads false until initResources runs, rather than throwing.
     */
    var IS_BASE_APP: Boolean = false
        private set

    var IS_USE_DEFAULT_PAYPAL_EMAIL: Boolean = false
        private set

    lateinit var STORES_TO_SHOW: String
        private set

    /**
     * Each call reassigns all ten properties from the given context's resources.
     */
    fun initResources(context: Context) {
        BASE_APP_URL = context.getString(R.string.base_app_url)
        FILE_AUTHORITY = context.getString(R.string.file_authority)
        DEFAULT_PAYPAL_EMAIL = context.resources.getString(R.string.default_paypal_email)
        FB_ID = context.getString(R.string.fb_id)
        PARTNER_ID = context.getString(R.string.partner_id)
        NET_APPLICATION_KEY = context.getString(R.string.net_application_key)
        DELIVERY_TEXT = context.getString(R.string.delivery_text)
        IS_BASE_APP = context.resources.getBoolean(R.bool.is_base_app)
        IS_USE_DEFAULT_PAYPAL_EMAIL = context.resources.getBoolean(R.bool.is_use_default_paypal_email)
        STORES_TO_SHOW = context.getString(R.string.stores_to_show)
    }

}
