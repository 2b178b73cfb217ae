/*
 * Starts a secure payment for an existing session with the selected EBT amount. It then publishes
 * the service's response together with the order response and payment type it was started for. The
 * order id is optional, and the amount is always sent.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.shared.enums.PaymentType
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelPaySecureInitiateClosure(
    private val sessionId: String,
    private val orderId: String?,
    private val ebtSelectedAmount: String,
    private val viewModel: OrderPaymentViewModel,
    private val createOrderResponseModel: CreateOrderResponseModel,
    private val paymentType: PaymentType
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val params = mutableMapOf(
            "action" to "pay-secure-initiate",
            "sequence" to "pay-secure-initiate",
            "params[sessionId]]" to sessionId,
            "params[token]" to MelteToPrefs.getAccessToken(),
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        // A null orderId leaves the order id key out of the request instead of sending an empty
        // value.
        orderId?.let {
            params["params[orderId]]"] = it
        }
        params["params[amount]]"] = ebtSelectedAmount

        val data = viewModel._service.createPaySecurePayment(params, viewModel.requestLiveData)

        // Nothing is posted when the service returns null.
        data?.let {
            viewModel._paySecurePaymentLiveData.postValue(Triple(it, createOrderResponseModel, paymentType))
        }
    }
}
