/*
 * Sends a remove-product-from-cart request for the product and, when a response arrives, updates
 * local state to match. The product's quantities are set to zero and stored back into the
 * application-wide chart items map. The returned cart is saved to preferences, the product is
 * removed through CartRepository, and the cart is posted to the live data and the repository.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository

import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope

internal class StoreDetailsMainTabsViewModelRemoveItemClosure(
    private val product: RecognizeProductModel,
    private val viewModel: StoreDetailsMainTabsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val prodId = product.id
        val modifId = product.modification?.id

        val callMap =  mutableMapOf(
            "action" to "remove-product-from-cart",
            "sequence" to "remove-product-from-cart",
            "params[storeProductId]" to prodId,
            "params[token]" to MelteToPrefs.getAccessToken(),
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )

        // The modification id is included only when present and non-empty, which matches how the
        // set-product request is built.
        if (!modifId.isNullOrEmpty()) {
            callMap.put("params[modificationId]", modifId)
        }

        val removeCartItem = viewModel._service.removeCartItem(callMap as Map<String, Any>, viewModel.requestLiveData)


        // A null response leaves every piece of local state untouched.
        if (removeCartItem!=null){

            // Both quantity fields are zeroed so that reading either one afterwards gives the same
            // result.
            product.quantityFullInCart = 0.0
            product.quantityInCart = BigDecimal.ZERO
            LEProductApplication.getInstance().addProductToChartItems(product)

            MelteToPrefs.setCartInfo(removeCartItem.cart)

            // This call goes through the CartRepository type itself, while the next step uses the
            // view model's repository instance.
            CartRepository.removeItemFromCart(product)

            viewModel._cartLiveData.postValue(removeCartItem.cart)
            viewModel.cartRepository.setCart(removeCartItem.cart)
        }
    }
}
