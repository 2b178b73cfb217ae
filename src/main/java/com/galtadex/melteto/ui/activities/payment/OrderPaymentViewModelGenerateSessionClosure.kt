/*
 * Asks the service to generate a payment session for a store and publishes the result through the
 * view model. It runs as a suspend block that takes a CoroutineScope, and request progress is
 * reported through the view model's requestLiveData.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.createOrderModels.CheckEbtModel
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelGenerateSessionClosure(
    private val checkEbtModel: CheckEbtModel,
    private val viewModel: OrderPaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = mapOf(
            "params[storeId]" to checkEbtModel.storeId,
            "params[token]" to MelteToPrefs.getAccessToken(),
            "action" to "pay-secure-generate-session",
            "sequence" to "pay-secure-generate-session",
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        val data = viewModel._service.generateSession(params, viewModel.requestLiveData)
        // A null result posts nothing; otherwise the session is paired with the EBT model that
        // started it, so observers know which store it belongs to.
        data?.let {
            viewModel._sessionLiveData.postValue(Pair(checkEbtModel, it))
        }

    }
}
