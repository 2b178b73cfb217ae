/*
 * Loads the payment page data with one combined service call that sends three requests: the
 * country list, the cart or order receipt, and the store details. Request state goes to the main
 * or the ordinary request LiveData, chosen by isMainRequest. The view model's _liveData gets the
 * combined result only when all three parts arrive.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.melteto.models.enum_.StoreMode
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelGetPageDataClosure(
    private val isMainRequest: Boolean,
    private val viewModel: OrderPaymentViewModel,
    private val mode: String,
    private val uniqueId: String,
    private val isSendUseFields: Boolean,
    private val useEbt: Boolean?,
    private val useGiftCard: Boolean?,
    private val storeId: String,
    private val partnerId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val requestLiveDataToSent =
            if (isMainRequest) viewModel.mainRequestLiveData else viewModel.requestLiveData
        val params = mapOf(
            "action" to "get-countries",
            "sequence" to "get-countries",
            "params[token]" to MelteToPrefs.getAccessToken(),
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        // Kiosk mode reads the order receipt, other modes the cart receipt
        val cartAction = if (mode == StoreMode.Kiosk.value) "get-order-receipt" else "get-cart-receipt"
        val paramsData = mutableMapOf(
            "action" to cartAction,
            "sequence" to cartAction,
            "params[newFormat]" to 1,
            "params[mode]" to mode,
            "params[uniqId]" to uniqueId,
            "params[token]" to MelteToPrefs.getAccessToken(),
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        // The EBT and gift-card flags are sent only when isSendUseFields is set, and a null flag
        // counts as off. For example, useEbt = null with isSendUseFields = true sends
        // params[use_ebt] = 0.
        if (isSendUseFields) {
            paramsData["params[use_ebt]"] = if (useEbt == true) 1 else 0
            paramsData["params[use_gift_card]"] = if (useGiftCard == true) 1 else 0
        }
        val storeParams =
            mutableMapOf(
                "action" to "get-store",
                "sequence" to "get-store",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
                "params[storeId]" to storeId,
            ).apply {
                // partnerId is added only outside the base app, so in the base app the store is
                // looked up by storeId alone.
                if (!ConfigResourcesManager.IS_BASE_APP) {
                    this["params[partnerId]"] = partnerId
                }
            }
        val data = viewModel._service.takeThreeRequest(
            params,
            paramsData,
            storeParams,
            requestLiveDataToSent
        )
        // Only the first element of the first result is used, copied into a mutable list. If the
        // first list is empty or any of the three parts is null, nothing is posted.
        data?.first?.firstOrNull()?.let { a ->
            data.second?.let { b ->
                data.third?.let { c ->
                    viewModel._liveData.postValue(Triple(a.toMutableList(), b, c))
                }
            }
        }
    }
}
