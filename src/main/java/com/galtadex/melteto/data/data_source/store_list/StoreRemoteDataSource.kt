/*
 * Turns store-list filters into bracketed form parameters and loads one page of stores from the
 * API. Every request asks for the given page and page size and for stores with status active or
 * coming_soon. Outside the base app it also asks for unlisted stores. A reply with result 1
 * becomes StoreData through a Gson round trip, and any exception from the call or the conversion
 * becomes a Failure holding it.
 */
package com.galtadex.melteto.data.data_source.store_list

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.data.data_source.base.ResultOf
import io.melteto.models.models.storeModels.StoreData

class StoreRemoteDataSource {

    private val gson = MelteToApplication.gson

    suspend fun getStoreData(
        latitude: Double?,
        longitude: Double?,
        params: HashMap<String, Any>? = null,
        page: Int,
        pageSize: Int,
    ): ResultOf<StoreData> {
        val paramsMap = mutableMapOf<String, Any>()

        paramsMap["params[confines][page]"] = page
        paramsMap["params[confines][perPage]"] = pageSize

        paramsMap["params[status][0]"] = "active"
        paramsMap["params[status][2]"] = "coming_soon"
        if (!ConfigResourcesManager.IS_BASE_APP) {
            paramsMap["params[showUnlistedOnMarketplace]"] = 1
        }
        if (latitude != null && longitude != null) {
            paramsMap["params[location][latitude]"] = "$latitude"
            paramsMap["params[location][longitude]"] = "$longitude"
        }
        // Only the presence of each extra_ key matters, except extra_category, whose value must be
        // a HashSet<String>. A failed cast happens before the try, so it reaches the caller.
        params?.let {

            if (it.containsKey("extra_category")) {
                val storeType = it["extra_category"] as HashSet<String>
                // Each type gets its own index in set iteration order, e.g. two types give
                // storeType[0] and storeType[1].
                storeType.forEachIndexed { index, type -> paramsMap["params[storeType][$index]"] = type }
            }
            if (it.containsKey("extra_today_delivery")) {
                paramsMap["params[deliveryToday]"] = true
            }
            if (it.containsKey("extra_open_now")) {
                paramsMap["params[openNow]"] = true
            }
        }


        return try {
            val baseResponse = MelteToApiServices.Factory.getStoresListSuspend(paramsMap)
            if (baseResponse.result == 1) {
                val store: StoreData = gson.fromJson(gson.toJson(baseResponse.data), object : TypeToken<StoreData>() {}.type)
                ResultOf.Success(store)
            } else {
                ResultOf.Failure(errors = baseResponse.errors)
            }
        } catch (exp: Exception) {
            ResultOf.Failure(errors = null, throwable = exp)
        }
    }
}
