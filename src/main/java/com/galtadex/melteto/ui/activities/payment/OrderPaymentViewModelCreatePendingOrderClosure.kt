/*
 * Starts payment for the current cart. Outside kiosk mode it asks the backend to create a pending
 * order, while kiosk mode requests public payment credentials; both requests use the same
 * parameter set. Optional EBT and gift-card flags are added only when set. A non-null reply is
 * posted together with the chosen payment type, so observers know which flow it belongs to.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.shared.enums.PaymentType
import io.melteto.models.enum_.StoreMode
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelCreatePendingOrderClosure(
    private val mode: String,
    private val type: PaymentType,
    private val uniqueId: String,
    private val isEbt: Boolean,
    private val isGiftCard: Boolean,
    private val viewModel: OrderPaymentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Kiosk mode fetches public payment credentials instead of creating a pending order
        val action = if (mode == StoreMode.Kiosk.value) "get-public-payment-credentials" else "create-pending-order"
        // Action and sequence always carry the same string for a given mode.
        val sequence = if (mode == StoreMode.Kiosk.value) "get-public-payment-credentials" else "create-pending-order"

        val map = mutableMapOf<String, Any?>(
            "action" to action,
            "sequence" to sequence,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY,
            "params[token]" to MelteToPrefs.accessToken,
            "params[payment][type]" to type.value,
            "params[os]" to "ANDROID",
            "params[uniqId]" to uniqueId,
            "params[device]" to Helper.getDeviceName(),
            "params[appVersion]" to Helper.getVersionName(),
            "params[mode]" to mode
        )
        // Each flag is added only when true; a false value sends no key at all rather than a "0".
        if (isEbt) {
            map["params[payment][use_ebt]"] = "1"
        }
        if (isGiftCard) {
            map["params[payment][use_gift_card]"] = "1"
        }

        val pendingOrderResponse = viewModel._service.createPendingOrder(map as Map<String, Any>, viewModel.requestLiveData)
        pendingOrderResponse?.let {
            viewModel._createPendingLiveData.postValue(Pair(it, type))
        }
    }
}
