package com.galtadex.melteto.ui.activities.cart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class CartActivityNew_productItemListenerAddOrDeleteProductClosure1x1(
    private val activity: CartActivityNew
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delay can be cancelled, so if the scope is cancelled within 500 ms the cart is not reloaded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Give pending cart changes time to settle before reloading
        delay(500)
        activity._viewModel.getCart(false)
    }
}
