/*
 * Fetches one store, or its settings, from the API and wraps the reply in a ResultOf. Both methods
 * treat a reply whose result equals 1 as success. They convert its untyped data into the model by
 * writing it to JSON with Gson and reading it back. Any other result becomes a Failure carrying
 * the reply's errors, and exceptions from the calls are not caught here.
 */
package com.galtadex.melteto.data.data_source.store

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

class StoreRemoteDataSource {
    private val _gson = MelteToApplication.gson
    /**
     * Builds the bracketed request keys: storeId always, mode only when non-null, and the location
     * pair only when both coordinates are given, sent as strings such as "52.5".
     */
    suspend fun getStore(storeId: String, mode: String?, latitude: Double?, longitude: Double?): ResultOf<StoreModel> {
        val params = hashMapOf<String, Any>()
        params["params[storeId]"] = storeId

        mode?.let { params["params[mode]"] = it }

        if (latitude != null && longitude != null) {
            params["params[location][latitude]"] = "$latitude"
            params["params[location][longitude]"] = "$longitude"
        }
        val baseResponse =  MelteToApiServices.Factory.getStoreSuspendGeneric(params)
        return if (baseResponse.result == 1) {
            val jsonStore = _gson.toJson(baseResponse.data)
            val response = _gson.fromJson<StoreModel>(jsonStore, object :
                TypeToken<StoreModel>() {}.type)
            ResultOf.Success(response)
        } else {
            ResultOf.Failure(errors = baseResponse.errors)
        }
    }

    suspend fun getStoreSettings(storeId: String, isBaseApp: Boolean): ResultOf<StoreSettingsModel> {
        val baseResponse = MelteToApiServices.Factory.getStoreSettingsSuspend(storeId, isBaseApp)
        return if (baseResponse.result == 1) {
            val jsonStore = _gson.toJson(baseResponse.data)
            val response = _gson.fromJson<StoreSettingsModel>(jsonStore, object : TypeToken<StoreSettingsModel>() {}.type)
            ResultOf.Success(response)
        } else {
            ResultOf.Failure(errors = baseResponse.errors)
        }
    }

}
