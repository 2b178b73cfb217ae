/*
 * Caches one store-list result and reuses it while the same request repeats. The singleton
 * remembers the coordinates, filter map, page and page size of the last successful fetch, and
 * keeps its data in StoresLocalDataSource. A call that differs in any of these goes to the remote
 * source, and only a Success updates both the remembered request and the data.
 */
package com.galtadex.melteto.data.data_source.store_list

import com.galtadex.melteto.data.data_source.base.ResultOf
import io.melteto.models.models.storeModels.StoreData

object StoreListRepository {

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var params: HashMap<String, Any>? = null
    private var page: Int? = null
    private var pageSize: Int? = null


    private val remoteDataSource: StoreRemoteDataSource = StoreRemoteDataSource()
    private val localeDataSource: StoresLocalDataSource = StoresLocalDataSource()

    suspend fun getStoreData(
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>? = null,
        page: Int,
        pageSize: Int,
    ): ResultOf<StoreData> {
        // The first call always fetches, since page is never null. Example: page 1, then page 2,
        // then page 2 again fetches twice and serves the third call from the cache; params is
        // compared by map equality.
        if (this.latitude != latitude || this.longitude != longitude || this.params != params
            || this.page != page || this.pageSize != pageSize
        ) {
            val res = remoteDataSource.getStoreData(latitude, longitude, params, page, pageSize)
            if (res is ResultOf.Success) {
                this.latitude = latitude
                this.longitude = longitude
                this.params = params
                this.page = page
                this.pageSize = pageSize

                localeDataSource.setStoreData(res.value)

            }
            return res
        } else {
            val res = localeDataSource.getStoreData()
            if (res != null) {
                return ResultOf.Success(res)
            } else {
                // Nothing cached for the same request, load it again
                this.latitude = latitude
                this.longitude = longitude
                this.params = params
                this.page = page
                this.pageSize = pageSize

                // The request fields were set before this call, so they remain even when it fails.
                val response = remoteDataSource.getStoreData(latitude, longitude, params, page, pageSize)
                if (response is ResultOf.Success) {
                    localeDataSource.setStoreData(response.value)

                }
                return response
            }
        }
    }

}
