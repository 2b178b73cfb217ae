/*
 * Asks the backend for the result of a secure-pay balance check for one transaction and store. Any
 * non-null reply is published to the view model's check-balance LiveData.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelCheckBalanceResultSuccessClosure(
    private val transactionId: String,
    private val storeId: String,
    private val viewModel: OrderPaymentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map = mapOf(
            "params[token]" to MelteToPrefs.accessToken,
            "action" to "pay-secure-check-balance",
            "sequence" to "pay-secure-check-balance",
            "params[tranId]]" to transactionId,
            "params[storeId]]" to storeId,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        val data = viewModel._service.checkBalanceResultSuccess(map, viewModel.requestLiveData)
        data?.let {
            // postValue can be called from any thread, so this works whatever dispatcher runs the
            // closure; a null reply posts nothing, and observers keep the previous value.
            viewModel._checkBalanceLiveData.postValue(it)
        }
    }
}
