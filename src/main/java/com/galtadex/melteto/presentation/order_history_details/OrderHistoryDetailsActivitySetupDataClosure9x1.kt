/*
 * For a past order, asks the server to link the cart to that order, then fetches the order's
 * store, saves the order's address locally and in preferences, and finally opens HomeActivity on
 * the UI thread with that store and shipping method. Each network step runs only if the previous
 * response has result 1. Any exception stops the chain with no feedback, so nothing after the
 * failing step happens.
 */
package com.galtadex.melteto.presentation.order_history_details

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.LastSelectedOrderAddress
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.model.orderModels.CurrentOrderModel
import com.galtadex.melteto.presentation.order_history.current_orders.CurrentOrderRepository
import com.galtadex.melteto.ui.activities.home.HomeActivity

import io.melteto.models.models.storeModels.StoreModel

import kotlinx.coroutines.CoroutineScope

internal class OrderHistoryDetailsActivitySetupDataClosure9x1(
    private val currentOrder: CurrentOrderModel?,
    private val activity: OrderHistoryDetailsActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A missing order or order id returns before any network call is made.
            if (currentOrder == null || currentOrder.id == null)
                return
            //Update server cart related
            val response = CurrentOrderRepository().setCartRelatedOrderID(currentOrder.id
                .toString()) as BaseResponse
            if (response.result == 1) {
                val responseStore = MelteToApiServices.Factory
                    .getStoreSuspendGeneric(mapOf("params[storeId]" to currentOrder.storeId)) as BaseResponse
                if (responseStore.result == 1) {
                    // Latitude and longitude are turned into strings by concatenation, so a null
                    // coordinate becomes the text "null" here.
                    val addressResponse = LastSelectedOrderAddress(
                        currentOrder.address, currentOrder.address2, "" + currentOrder.lat,
                        "" + currentOrder.lon
                    )
                    // Null coordinates fall back to 0.0 and a null address falls back to an empty
                    // string.
                    AddressRepository.setLocalAddress(
                        currentOrder.lat ?: 0.0, currentOrder.lon ?: 0.0,
                        currentOrder.address ?: ""
                    )
                    MelteToPrefs.setRelatedOrderAddress(addressResponse)
                    val gson = Gson()
                    // The untyped response data is serialized back to JSON and then parsed as
                    // StoreModel to get a typed object.
                    val jsonElement = gson.toJson(responseStore.data)
                    val storeModel = gson
                        .fromJson<StoreModel>(jsonElement, object : TypeToken<StoreModel>() {}.type)
                    // The preference write and the activity launch run on the main thread.
                    activity.runOnUiThread {
                        MelteToPrefs.setLastSelectedMode(currentOrder.shippingMethod ?: "")

                        HomeActivity.start(
                            activity,
                            storeModel,
                            currentOrder.shippingMethod ?: ""
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // Failures are ignored; the user stays on the current screen
        }
    }
}
