/*
 * Fetches a store and its settings in one service call and publishes the result to the view
 * model's store LiveData. invoke builds two form-style query maps with bracketed params[...] keys,
 * one for get-store and one for get-store-settings. Optional fields are added from the app config,
 * the token, the coordinates and the filter params. Both maps go to getStoreAndStoreSettings with
 * a request LiveData picked by isMainRequest. A null result posts nothing.
 */
package com.galtadex.melteto.ui.activities.cart

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import java.util.HashMap
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope

internal class CartViewModelGetStoreAndStoreSettingsClosure(
    private val isMainRequest: Boolean,
    private val viewModel: CartViewModel,
    private val storeId: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val params: HashMap<String, Any>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val token = MelteToPrefs.accessToken
        // The main request and secondary requests report through separate LiveData objects, so the
        // caller decides which one tracks this call.
        val requestLiveData =
            if (isMainRequest) viewModel.mainRequestLiveData else viewModel.requestLiveData
        // The store query always asks for the first page of up to 200 stores.
        val map: MutableMap<String, Any?> = mutableMapOf(
            "action" to "get-store",
            "sequence" to "get-store",
            "params[confines][page]" to 1,
            "params[confines][perPage]" to 200,
            "params[status][0]" to "active",
            "params[status][2]" to "coming_soon",
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
            "params[storeId]" to storeId,
        )
        // The showUnlistedOnMarketplace flag is only sent when the app is not the base app.
        if (!ConfigResourcesManager.IS_BASE_APP)
            map["params[showUnlistedOnMarketplace]"] = 1
        // When the token is null the key is left out, not sent with a null value.
        token?.let { map["params[token]"] = it }
        // Location is only sent when both coordinates are present, as strings; for example,
        // latitude 52.5 becomes "52.5".
        if (latitude != null && longitude != null) {
            map["params[location][latitude]"] = latitude.toString()
            map["params[location][longitude]"] = longitude.toString()
        }
        // These params work as flags: only the presence of a key matters, except extra_category,
        // whose value must be a HashSet and is sent as an array.
        params?.let { p ->
            if (p.containsKey("extra_category")) map["params[storeType]"] =
                (p["extra_category"] as HashSet<*>).toArray()
            if (p.containsKey("extra_today_delivery")) map["params[deliveryToday]"] = true
            if (p.containsKey("extra_open_now")) map["params[openNow]"] = true
        }
        val storeSettingsQuery: MutableMap<String, Any?> = mutableMapOf(
            "action" to "get-store-settings",
            "sequence" to "get-store-settings",
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
            "params[storeId]" to storeId
        )
        token?.let { storeSettingsQuery["params[token]"] = it }
        val serviceData = viewModel._service.getStoreAndStoreSettings(map as Map<String, Any>, storeSettingsQuery as Map<String, Any>, requestLiveData)
        // postValue lets this run off the main thread.
        if (serviceData != null) {
            viewModel._storeLiveData.postValue(serviceData)
        }
    }
}
