/*
 * Suspending cart-event handler that updates the toolbar cart count of the product details
 * activity; null and other events do nothing.
 */
package com.galtadex.melteto.ui.activities.details.productDetails

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

internal class ProductDetailsActivityOnResumeClosure1x1(
    private val activity: ProductDetailsActivity
) : suspend (CartEvent?) -> Unit {
    override suspend fun invoke(event: CartEvent?) {
        when (event) {
            is CartEvent.CartInfoChanged -> {
                // Passes null when either the stored cart info or its temporary product list is
                // absent.
                activity._binding.toolBar.toolbarCartView
                    .setProductCount(MelteToPrefs.cartInfo?.temporaryProducts?.size)
            }

            else -> Unit
        }
    }
}
