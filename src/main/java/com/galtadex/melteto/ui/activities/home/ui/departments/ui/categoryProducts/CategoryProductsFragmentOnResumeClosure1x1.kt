/*
 * This suspending cart-event handler is bound to the fragment and updates the toolbar cart badge
 * from the stored cart info.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

internal class CategoryProductsFragmentOnResumeClosure1x1(
    private val fragment: CategoryProductsFragment
) : suspend (CartEvent?) -> Unit {
    // Refreshes the toolbar cart badge when the cart info changes
    override suspend fun invoke(event: CartEvent?) {
        // Null events and every other event type are ignored.
        if (event is CartEvent.CartInfoChanged) {
            // The count passed on is null when no cart info or product list is stored.
            fragment.binding.toolbarCategoryProduct.toolbarCartView.setProductCount(
                MelteToPrefs.cartInfo?.temporaryProducts?.size
            )
        }
    }
}
