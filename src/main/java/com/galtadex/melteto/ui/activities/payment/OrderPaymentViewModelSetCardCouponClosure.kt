/*
 * Applies a coupon code to the current cart or, in kiosk mode, to the order, and posts the
 * service's result to _setCouponLiveData. Request state is reported through the view model's
 * requestLiveData.
 */
package com.galtadex.melteto.ui.activities.payment

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.melteto.models.enum_.StoreMode
import kotlinx.coroutines.CoroutineScope

internal class OrderPaymentViewModelSetCardCouponClosure(
    private val mode: String,
    private val code: String,
    private val uniqueId: String,
    private val viewModel: OrderPaymentViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Kiosk mode uses the order coupon action and any other mode uses the cart coupon action.
        // The mode and uniqId values identify which cart or order receives the code.
        val cartAction = if (mode == StoreMode.Kiosk.value) "apply-order-coupon" else "apply-cart-coupon"
        val params = mapOf(
            "action" to cartAction,
            "sequence" to cartAction,
            "params[token]" to MelteToPrefs.getAccessToken(),
            "params[code]" to code,
            "params[mode]" to mode,
            "params[uniqId]" to uniqueId,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )
        val data = viewModel._service.setCardCoupon(params, viewModel.requestLiveData)
        data?.let {
            viewModel._setCouponLiveData.postValue(it)
        }
    }
}
