/*
 * Handles cart events for the sale screen. On a cart info change it sets the toolbar badge to the
 * number of stored temporary products, and it ignores other events and null.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

internal class SaleFragmentOnResumeClosure1x1(
    private val fragment: SaleFragment,
) : suspend (CartEvent?) -> Unit {
    override suspend fun invoke(event: CartEvent?) {
        when(event) {
            is CartEvent.CartInfoChanged -> {
                fragment.binding.toolbarSale.toolbarCartView.setProductCount(MelteToPrefs.cartInfo?.temporaryProducts?.size)
            }

            else -> {}
        }
    }
}
