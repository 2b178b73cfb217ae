/*
 * Reacts to cart events collected while the search screen is resumed, refreshing the toolbar cart
 * badge from the stored cart info.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

class SearchFragmentOnResumeClosure1x1(private val fragment: SearchFragment) : suspend (CartEvent?) -> Unit {
    override suspend fun invoke(it: CartEvent?) {
        // Other event types and null are ignored.
        if (it is CartEvent.CartInfoChanged) {
            // If cart info or its products are missing, null is passed as the count.
            fragment.binding.toolbarSearch.toolbarCartView.setProductCount(
                MelteToPrefs.cartInfo?.temporaryProducts?.size
            )
        }
    }
}
