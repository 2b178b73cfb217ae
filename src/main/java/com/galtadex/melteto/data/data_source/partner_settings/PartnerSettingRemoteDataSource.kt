/*
 * Fetches partner settings from the API and wraps the outcome in ResultOf: Success when the
 * response's result is 1, otherwise Failure carrying the server's errors or the thrown exception.
 */
package com.galtadex.melteto.data.data_source.partner_settings

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.parnter_settings.PartnerSettings

class PartnerSettingRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson

    suspend fun getPartnerSettings(): ResultOf<PartnerSettings> = try {
        val response = MelteToApiServices.Factory.getPartnerSettingsSuspend()
        if (response.result == 1)
            // Turns the untyped response data into PartnerSettings by writing it back to JSON and
            // parsing that text as the target type.
            ResultOf.Success(gson.fromJson(gson.toJson(response.data), object : TypeToken<PartnerSettings>() {}.type))
        else
            ResultOf.Failure(errors = response.errors)
    } catch (throwable: Exception) {
        ResultOf.Failure(error = null, throwable = throwable)
    }
}
