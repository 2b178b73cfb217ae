/*
 * Sends a cancel-pending-order request for one order, as a suspend function taking a coroutine
 * scope. It builds a form-style parameter map with the session token, order id, reason and device
 * details, then passes it to the view model's service along with the request LiveData.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelCancelPendingOrderClosure(
    private val orderId: String,
    private val reason: String,
    private val viewModel: OrderPaymentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map = mapOf(
            "action" to "cancel-pending-order",
            "sequence" to "cancel-pending-order",
            "params[token]" to MelteToPrefs.accessToken,
            "params[orderId]" to orderId,
            "params[os]" to "ANDROID",
            "params[reason]" to reason,
            "params[device]" to Helper.getDeviceName(),
            "params[appVersion]" to Helper.getVersionName(),
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
        )
        // The service's return value is discarded, so nothing is posted to any result LiveData
        // here.
        viewModel._service.cancelPendingOrder(map, viewModel.requestLiveData)
    }
}
