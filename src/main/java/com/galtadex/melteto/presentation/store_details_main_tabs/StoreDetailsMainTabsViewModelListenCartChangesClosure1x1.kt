/*
 * Collects cart events and forwards each one, including null, to the view model's cart event live
 * data. Only CartInfoChanged causes further work: it persists the cart info to preferences and
 * posts the cart's total count.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent

import kotlinx.coroutines.flow.FlowCollector

internal class StoreDetailsMainTabsViewModelListenCartChangesClosure1x1(private val viewModel: StoreDetailsMainTabsViewModel) :
    FlowCollector<CartEvent?> {

    override suspend fun emit(value: CartEvent?) {
        viewModel.cartEventLiveData.postValue(value)

        when (value) {
            is CartEvent.CartInfoChanged -> {
                MelteToPrefs.setCartInfo(value.cartInfo)

                // When cartInfo is null, the safe call posts null as the count.
                viewModel.mutableCartItemCount.postValue(value.cartInfo?.totalCount)

            }
            is CartEvent.ProductNotAdded -> {

                val product = value.productFromAnotherStore
            }
            is CartEvent.ProductNotRemoved -> {

            }
            else -> {}
        }
    }
}
