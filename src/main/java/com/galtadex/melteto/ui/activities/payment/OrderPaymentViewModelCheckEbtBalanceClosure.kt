/*
 * Runs an EBT balance check in two steps. First it posts the card number to the session's tokenize
 * URL; only if that returns a non-null reply does it send a pay-secure-initiate request for the
 * store and amount. The initiate reply is posted together with the caller's order/payment pair and
 * the session model as one Triple, so observers of the EBT-balance LiveData get the context they
 * need to continue. A null reply at either step ends the chain without posting anything.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.createOrderModels.CheckEbtModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.SessionResponseModel
import com.galtadex.melteto.shared.enums.PaymentType
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelCheckEbtBalanceClosure(
    private val sessionResponseModel: SessionResponseModel,
    private val model: CheckEbtModel?,
    private val viewModel: OrderPaymentViewModel,
    private val pair: Pair<CreateOrderResponseModel, PaymentType>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Tokenize the card first, then initiate the secure payment session
        val ebtMap = mapOf(
            "Version" to 1,
            "SessionId" to sessionResponseModel.sessionId,
            "CardNumber" to model?.cartNumber,
            "Expiration" to "1111"
        )

        // A null tokenizeUrl becomes an empty string rather than failing before the call.
        val ebtResponse = viewModel._service.postEbt(sessionResponseModel.tokenizeUrl.orEmpty(), ebtMap as Map<String, Any>, viewModel.requestLiveData)
        if (ebtResponse != null) {
            // The values are typed as nullable because a null model leaves the store id and amount
            // null.
            val map: MutableMap<String, Any?> = mutableMapOf(
                "action" to "pay-secure-initiate",
                "sequence" to "pay-secure-initiate",
                "params[storeId]]" to model?.storeId,
                "params[sessionId]]" to sessionResponseModel.sessionId,
                "params[amount]]" to model?.amount,
                "params[token]" to MelteToPrefs.accessToken,
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
            )

            val checkBalanceResponse = viewModel._service.paySecureInitiate(map as Map<String, Any>, viewModel.requestLiveData)
            checkBalanceResponse?.let {
                val result = Triple(it, pair, sessionResponseModel)
                viewModel._checkEbtBalanceLiveData.postValue(result)
            }
        }
    }
}
