/*
 * When run as a suspending block, this repeatedly asks the view model for the status of the placed
 * order's first QR-code order. Results arrive through the view model's order status LiveData, not
 * here.
 */
package io.melteto.kiosk.ui.activities.home.checkout

import io.melteto.kiosk.model.checkoutModels.PlaceOrderResponseModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Polls the order status every five seconds until the coroutine is cancelled.
internal class CheckoutFragmentInitLiveDataClosure1x2x1(
    private val responseModel: PlaceOrderResponseModel,
    private val cartVm: CheckoutViewModel,
    private val fragment: CheckoutFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first request also waits five seconds. Because delay is cancellable, cancelling the
        // scope ends the endless loop at one of these waits.
        delay(5000L)
        while (true) {
            // The order ID and token are re-read on every pass. With no QR codes or no order ID,
            // the request is skipped but polling goes on.
            val orderId = responseModel.qrCodes?.firstOrNull()?.orderId
            orderId?.let { cartVm.getOrderStatus(fragment._token, it) }
            delay(5000L)
        }
    }
}
