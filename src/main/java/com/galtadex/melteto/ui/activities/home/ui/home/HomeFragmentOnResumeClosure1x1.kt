/*
 * Handles cart events passed to a suspending callback. On CartInfoChanged, it sets the toolbar
 * cart badge to the count of temporary products in the stored cart info; other events and null are
 * ignored.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

internal class HomeFragmentOnResumeClosure1x1(private val fragment: HomeFragment) :
    suspend (CartEvent?) -> Unit {
    override suspend fun invoke(event: CartEvent?) {
        when (event) {
            is CartEvent.CartInfoChanged -> {
                fragment.binding.toolBar.toolbarCartView.setProductCount(MelteToPrefs.cartInfo?.temporaryProducts?.size)
            }
            else -> {}
        }
    }
}
