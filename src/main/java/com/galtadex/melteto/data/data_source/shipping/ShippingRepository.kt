/*
 * Passes shipping requests straight to its own ShippingRemoteDataSource without caching or
 * transforming them, so each call goes to the API and returns that ResultOf unchanged.
 */
package com.galtadex.melteto.data.data_source.shipping

import com.google.gson.JsonElement
import com.galtadex.melteto.data.data_source.base.ResultOf

/**
 * Because this is a class, each instance creates its own remote data source, unlike the single
 * shared partner settings object.
 */
class ShippingRepository {
    private val remoteDataSource = ShippingRemoteDataSource()

    suspend fun setCartOrderShippingInfo(customerPhoneNumber: String?, customerEmail: String?, customerLastName: String?, customerFirstName: String?, deliveryAddressLatitude: String?, deliveryAddressLongitude: String?, deliveryAddressFirstLine: String?, deliveryAddressSecondLine: String?, deliveryInstructions: String?, notificationMethods: List<String>?): ResultOf<JsonElement> =
            remoteDataSource.setCartOrderShippingInfo(customerPhoneNumber, customerEmail, customerLastName, customerFirstName, deliveryAddressLatitude, deliveryAddressLongitude, deliveryAddressFirstLine, deliveryAddressSecondLine, deliveryInstructions, notificationMethods)

    suspend fun setCartShippingRate(shippingRateId: String?): ResultOf<JsonElement> =
            remoteDataSource.setCartShippingRate(shippingRateId)
}
