/*
 * Removes one product, plus its modification if it has one, from the server cart and then brings
 * local cart state in line. invoke sends a remove-product-from-cart query through removeCartItem.
 * On a non-null response it zeroes the item's quantities, passes the item to
 * addProductToChartItems, saves the returned cart in prefs, drops the item from CartRepository and
 * posts the cart. On a null response, no local state changes.
 */
package com.galtadex.melteto.ui.activities.cart

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope

internal class CartViewModelRemoveItemClosure(
    private val item: RecognizeProductModel,
    private val viewModel: CartViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val productId = item.id
        val modificationId = item.modification?.id
        val map: MutableMap<String, Any?> = mutableMapOf(
            "action" to "remove-product-from-cart",
            "sequence" to "remove-product-from-cart",
            "params[storeProductId]" to productId,
            "params[token]" to MelteToPrefs.accessToken,
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )

        // Null and empty modification ids are both left out, so "" never reaches the server.
        if (modificationId.isNullOrEmpty().not())
            map["params[modificationId]"] = modificationId

        val requestLiveData = viewModel.requestLiveData
        val serviceData = viewModel._service.removeCartItem(map as Map<String, Any>, requestLiveData)
        if (serviceData != null) {
            // The item is changed in place before addProductToChartItems, so that call and anyone
            // else holding this object see zero quantities.
            item.quantityFullInCart = 0.0
            item.quantityInCart = BigDecimal.ZERO
            LEProductApplication.getInstance().addProductToChartItems(item)
            // The prefs copy is updated before the LiveData post, so observers reading prefs see
            // the new cart.
            MelteToPrefs.cartInfo = serviceData.cart
            CartRepository.removeItemFromCart(item)
            viewModel._cartLiveData.postValue(serviceData.cart)
        }
    }
}
