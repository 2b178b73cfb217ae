/*
 * Invoked with a coroutine scope, this suspend function object either sets the product's cart
 * count through the view model's cart repository and posts the outcome as a cart event, or removes
 * the product when the quantity is not positive.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent

import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.productModels.RecognizeProductModel

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope

internal class StoreDetailsMainTabsViewModelAddOrDeleteProductClosure(
    private val quanity: BigDecimal,
    private val product: RecognizeProductModel,
    private val viewModel: StoreDetailsMainTabsViewModel,
    private val replaceStore: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            if (quanity > BigDecimal.ZERO) {
                // The type is "weight" only when the selected price unit, or the product's own
                // unit if none is selected, maps to LB; every other unit gives "each".
                val quantityType: String =
                    if (PriceUnitType.findByValue(product.selectedPriceUnits ?: product.priceUnits) == PriceUnitType.LB) "weight" else "each"

                val cartInfo = viewModel.cartRepository
                    .changeProductCount(product, replaceStore, quantityType, viewModel.preferences.lastSelectedMode)


                if (cartInfo is ResultOf.Success) {
                    viewModel.cartEventLiveData.postValue(CartEvent.CartInfoChanged(cartInfo.value))
                } else if (cartInfo is ResultOf.Failure) {
                    // The flag is true when the error text equals "product-from-another-store",
                    // ignoring case.
                    viewModel.cartEventLiveData.postValue(CartEvent.ProductNotAdded(product, cartInfo.error.equals("product-from-another-store", true)))
                }

            } else {
                // Zero or negative quantities land here, and no cart event is posted on this path.
                viewModel.cartRepository.removeItemFromCart(product)
            }
        } catch (ignored: Exception) {
        }
    }
}
