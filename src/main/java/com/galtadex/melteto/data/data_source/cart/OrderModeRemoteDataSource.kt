/*
 * Asks the API whether a store's cart can switch to an order mode and turns the reply into a
 * ResultOf. Parameters go into a map with params[...] keys. The response data is passed through
 * Gson a second time to get an UnsupportedData.
 */
package com.galtadex.melteto.data.data_source.cart

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.model.storesModels.UnsupportedData

object OrderModeRemoteDataSource {

    private val gson: Gson = MelteToApplication.gson

    suspend fun canCartSwitchToMode(
        storeId: String,
        mode: String,
        latitude: Double?,
        longitude: Double?,
        addressLine: String?
    ): ResultOf<UnsupportedData> {

        try {
            val map = mutableMapOf<String, Any>()

            map["params[storeId]"] = storeId
            map["params[mode]"] = mode
            // Location is sent only when both coordinates are present. The address line is then
            // optional, and without coordinates it is dropped.
            if (latitude != null && longitude != null) {
                addressLine?.let { address -> map["params[location][address]"] = address }
                map["params[location][latitude]"] = latitude.toString()
                map["params[location][longitude]"] = longitude.toString()
            }

            val response: BaseResponse = MelteToApiServices.Factory.canCartSwitchToMode(map)

            try {

                // A result of 1 means success; any other value returns the response's errors.
                if (response.result == 1) {

                    // Serialising response.data back to JSON and parsing it again converts
                    // whatever type Gson gave it into UnsupportedData.
                    var jsonString = gson.toJson(response.data)

                    val data: UnsupportedData = gson.fromJson(
                        jsonString,
                        object : TypeToken<UnsupportedData>() {}.type
                    )

                    return ResultOf.Success(data)
                } else {
                    return ResultOf.Failure(errors = response.errors)
                }

            } catch (e: Exception) {

                return ResultOf.Failure(errors = null, throwable = e)
            }
        } catch (e: Exception) {

            // The outer catch covers map building and the network call; like the inner one, it
            // returns a Failure with the exception and null errors.
            return ResultOf.Failure(errors = null, throwable = e)
        }
    }
}
