/*
 * Holds the most recent store list in memory; a new value replaces the old, and null means nothing
 * was stored yet.
 */
package com.galtadex.melteto.data.data_source.store_list

import io.melteto.models.models.storeModels.StoreData

class StoresLocalDataSource {

    private var storeData: StoreData? = null

    fun setStoreData(storeData: StoreData) {
        this.storeData = storeData
    }

    fun getStoreData(): StoreData? {
        return storeData
    }
}
