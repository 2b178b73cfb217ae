/*
 * Forwards each call unchanged to the store-package StoreRemoteDataSource. getStore lets callers
 * omit mode and coordinates; these then default to null, so no such keys are sent.
 */
package com.galtadex.melteto.data.data_source.store

import com.galtadex.melteto.data.data_source.base.ResultOf
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

class StoreRepository {
    private val storeRemoteDataSource = StoreRemoteDataSource()

    suspend fun getStore(
        storeId: String,
        mode: String? = null,
        latitude: Double? = null,
        longitude: Double? = null
    ): ResultOf<StoreModel> {
        return storeRemoteDataSource.getStore(storeId, mode, latitude, longitude)
    }

    suspend fun getStoreSettings(storeId: String, isBaseApp: Boolean): ResultOf<StoreSettingsModel> {
        return storeRemoteDataSource.getStoreSettings(storeId, isBaseApp)
    }

}
