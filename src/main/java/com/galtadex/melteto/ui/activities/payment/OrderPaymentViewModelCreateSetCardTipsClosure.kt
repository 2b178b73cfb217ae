/*
 * Sends a tip amount and its type for the given unique id, choosing the order-tips or cart-tips
 * action by store mode. Any non-null reply is posted to the view model's tip LiveData.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.melteto.models.enum_.StoreMode
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelCreateSetCardTipsClosure(
    private val mode: String,
    private val value: Pair<Double, String>,
    private val uniqueId: String,
    private val viewModel: OrderPaymentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Kiosk mode sets tips on the order, otherwise on the cart
        val action = if (mode == StoreMode.Kiosk.value) "set-order-tips" else "set-cart-tips"
        val sequence = if (mode == StoreMode.Kiosk.value) "set-order-tips" else "set-cart-tips"
        val tipsMap = mapOf(
            "action" to action,
            "sequence" to sequence,
            "params[token]" to MelteToPrefs.accessToken,
            "params[tips]" to value.first,
            "params[type]" to value.second,
            "params[uniqId]" to uniqueId,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        val response = viewModel._service.createSetCardTips(tipsMap, viewModel.requestLiveData)
        // A null response posts nothing, so observers keep the last tip state.
        response?.let {
            viewModel._setTipLiveData.postValue(it)
        }
    }
}
