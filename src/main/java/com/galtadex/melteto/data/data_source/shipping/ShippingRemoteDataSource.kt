/*
 * Sends cart shipping details to the API in two calls: one for the customer's contact and delivery
 * data, and one for the chosen shipping rate. Each call builds an ordered map of bracketed params
 * keys and passes it to the API service. A result of 1 becomes Success holding the response data
 * as a JsonElement. Any other result becomes Failure with the server's errors, and a thrown
 * exception becomes Failure with that throwable.
 */
package com.galtadex.melteto.data.data_source.shipping

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf

class ShippingRemoteDataSource {
    private val gson: Gson = MelteToApplication.gson

    suspend fun setCartOrderShippingInfo(customerPhoneNumber: String?, customerEmail: String?, customerLastName: String?, customerFirstName: String?, deliveryAddressLatitude: String?, deliveryAddressLongitude: String?, deliveryAddressFirstLine: String?, deliveryAddressSecondLine: String?, deliveryInstructions: String?, notificationMethods: List<String>?): ResultOf<JsonElement> = try {
        // A LinkedHashMap keeps keys in insertion order. Null arguments are still put in as
        // entries, and the notification list is stored as a list value rather than joined into a
        // string.
        val queriesMap = linkedMapOf<String, Any?>("params[phone]" to customerPhoneNumber,
                                                   "params[email]" to customerEmail,
                                                   "params[lastName]" to customerLastName,
                                                   "params[firstName]" to customerFirstName,
                                                   "params[latitude]" to deliveryAddressLatitude,
                                                   "params[longitude]" to deliveryAddressLongitude,
                                                   "params[firstLine]" to deliveryAddressFirstLine,
                                                   "params[secondLine]" to deliveryAddressSecondLine,
                                                   "params[deliveryInstructions]" to deliveryInstructions,
                                                   "params[notificationMethods]" to notificationMethods)
        val response = MelteToApiServices.Factory.setCartOrderShippingInfo(map = queriesMap)
        if (response.result == 1)
            // Round-tripping through JSON turns whatever type data has into a JsonElement tree,
            // with no fixed model class.
            ResultOf.Success(value = gson.fromJson(gson.toJson(response.data), object : TypeToken<JsonElement>() {}.type))
        else
            ResultOf.Failure(errors = response.errors)
    } catch (cause: Exception) {
        ResultOf.Failure(error = null, throwable = cause)
    }

    /**
     * Unlike setCartOrderShippingInfo, this call adds the stored access token to the params itself
     * instead of taking it as an argument.
     */
    suspend fun setCartShippingRate(shippingRateId: String?): ResultOf<JsonElement> {
        // The token is read from preferences on each call, so the value sent is whatever is stored
        // at that moment.
        val queriesMap = linkedMapOf<String, Any?>("params[token]" to MelteToPrefs.accessToken,
                                                   "params[shippingRateId]" to shippingRateId)
        return try {
            val response = MelteToApiServices.Factory.setCartShippingRate(map = queriesMap)
            if (response.result == 1)
                ResultOf.Success(value = gson.fromJson(gson.toJson(response.data), object : TypeToken<JsonElement>() {}.type))
            else
                ResultOf.Failure(errors = response.errors)
        } catch (cause: Exception) {
            ResultOf.Failure(error = null, throwable = cause)
        }
    }
}
