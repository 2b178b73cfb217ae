/*
 * Handles cart events for the department products screen. On a cart-info change it sets the
 * toolbar cart badge to the stored cart's temporary product count, and it ignores every other
 * event.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

internal class DepartmentProductsFragmentOnResumeClosure1x1(
    private val fragment: DepartmentProductsFragment,
) : suspend (CartEvent?) -> Unit {

    override suspend fun invoke(event: CartEvent?) {
        when (event) {
            is CartEvent.CartInfoChanged -> {
                fragment.binding.toolbarDepartmentProduct.toolbarCartView.setProductCount(
                    MelteToPrefs.cartInfo?.temporaryProducts?.size
                )
            }
            else -> {}
        }
    }
}
