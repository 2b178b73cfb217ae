/*
 * Builds a form-style set-product-to-cart request from the selected product's current cart
 * quantity and sends it through the view model's service. It then updates local state from the
 * returned cart. The product's quantities are taken from the server's temporary products when it
 * is listed there. Otherwise, any amount already held in the application-wide chart items map is
 * added. The product is stored back into that map. Finally, the cart is written to preferences,
 * posted to the cart live data and handed to the repository, in that order.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs

import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope

internal class StoreDetailsMainTabsViewModelChangeItemCountClosure(
    private val selectedItem: RecognizeProductModel,
    private val modifications: List<String>?,
    private val viewModel: StoreDetailsMainTabsViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // When selectedPriceUnits is null, the base priceUnits decides between "weight" and
        // "each".
        val quantityType: String = if (PriceUnitType.findByValue(selectedItem.selectedPriceUnits?:selectedItem.priceUnits) == PriceUnitType.LB) "weight" else "each"
        val quantityInCart = selectedItem.quantityInCart
        val productId = selectedItem.id

        val modificationId = selectedItem.modification?.id


        val callMap =  mutableMapOf<String, Any?>(
            "action" to "set-product-to-cart",
            "sequence" to "set-product-to-cart",
            "params[storeProductId]" to productId,
            "params[quantity]" to quantityInCart,
            "params[unit_mode]" to quantityType,
            "params[force]" to 0,
            "params[token]" to MelteToPrefs.getAccessToken(),
            "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
        )

        // Each modification gets its own indexed key, so ["a", "b"] becomes
        // params[modifications][0]=a and params[modifications][1]=b.
        modifications?.forEachIndexed { index, s ->
            callMap.put("params[modifications][$index]", s)
        }

        // The modification id is sent only when it is neither null nor empty.
        if (!modificationId.isNullOrEmpty()) {
            callMap.put("params[modificationId]", modificationId)
        }

        if (MelteToPrefs.getLastSelectedMode() != null) {
            callMap["params[mode]"] = MelteToPrefs.getLastSelectedMode()
        }

        val changeCartItemCount = viewModel._service.changeCartItemCount(callMap as Map<String, Any>, viewModel.requestLiveData)


        // A null response leaves the product, the chart items map, the preferences and the live
        // data unchanged.
        if(changeCartItemCount!=null){
            val cart = changeCartItemCount.cart
            var quantitySetByServer = false
            // Every entry whose id matches overwrites both quantities with the server's
            // quantityFullInCart. The BigDecimal is built from its string form, so 1.5 becomes
            // exactly 1.5.
            cart.temporaryProducts?.let {
                for (itemAPi in it){
                    if (itemAPi.id == selectedItem.id) {
                        selectedItem.quantityInCart = BigDecimal(itemAPi.quantityFullInCart.toString())
                        selectedItem.quantityFullInCart = itemAPi.quantityFullInCart
                        quantitySetByServer = true
                    }
                }
            }

            val hashMap: HashMap<String, RecognizeProductModel?>? = LEProductApplication.getInstance().chartHashMapItems.value
            val cartProduct = hashMap?.get(selectedItem.id)
            // The merge applies only when the server did not set the quantity. For example, a
            // selected full quantity of 1.0 plus an existing map entry of 2.0 gives 3.0.
            if (!quantitySetByServer && (cartProduct?.quantityFullInCart ?: 0.0) > 0.0) {
                selectedItem.quantityFullInCart =
                    selectedItem.quantityFullInCart + (cartProduct?.quantityFullInCart ?: 0.0)
            }
            // Runs after the quantity adjustments, so the map receives the final values.
            LEProductApplication.getInstance().addProductToChartItems(selectedItem)

            MelteToPrefs.setCartInfo(changeCartItemCount.cart)

            viewModel._cartLiveData.postValue(changeCartItemCount.cart)
            viewModel.cartRepository.setCart(changeCartItemCount.cart)

        }
    }
}
