/*
 * Loads the cart's available shipping rates, tracks which one the user picked and saves that
 * choice to the cart. getData fills the shared dataList from the cart receipt and publishes it.
 * onItemSelected rewrites the selection flags in that same list and republishes it, and
 * onNextClicked reads it to send the chosen rate's id. So a successful getData has to come first
 * before a selection or Next has any effect. Results go out on two LiveData streams: one for the
 * list and one for the outcome of saving.
 */
package com.galtadex.melteto.presentation.order_shipping_details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.shipping.ShippingRepository
import com.galtadex.melteto.model.orderModels.ItemShippingRate
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.launch

class OrderShippingDetailsViewModel : ViewModel() {

    private val shippingDetailsLiveData: MutableLiveData<DataState<ArrayList<ItemShippingRate>>> =
        MutableLiveData()
    private val shippingNextEvent: MutableLiveData<DataState<Boolean>> = MutableLiveData()
    /**
     * This single list is shared by all three methods and published by reference, so observers
     * hold the same instances whose flags onItemSelected changes.
     */
    private val dataList: ArrayList<ItemShippingRate> = ArrayList()
    private val repository = ShippingRepository()
    private val cartRepository = CartRepository

    fun subscribeToData(): MutableLiveData<DataState<ArrayList<ItemShippingRate>>> {
        return shippingDetailsLiveData
    }

    fun subscribeToNextEvent(): MutableLiveData<DataState<Boolean>> {
        return shippingNextEvent
    }

    /**
     * The mode string is passed unchanged to getCartReceipt; the activity passes "shipping".
     */
    fun getData(mode: String) {
        // loading data
        viewModelScope.launch {
            // postValue keeps only the newest pending value. If the result is posted before the
            // main thread delivers this one, observers may see only the result.
            shippingDetailsLiveData.postValue(DataState.loading(true))
            try {
                when (val result = cartRepository.getCartReceipt(mode)) {
                    is ResultOf.Success -> {
                        val shippingRates = result.value.receipt?.availableShippingRates
                        // The list is cleared on every success, so repeated loads do not append
                        // duplicates, and every selection resets because each rate starts
                        // unselected.
                        dataList.clear()
                        if (!shippingRates.isNullOrEmpty()) {
                            // map is used only for its side effect. Each rate becomes an
                            // unselected entry keyed by its id, or by an empty string when the id
                            // is null.
                            shippingRates.map { data ->
                                dataList.add(
                                    ItemShippingRate(
                                        false,
                                        data.id ?: "",
                                        data
                                    )
                                )
                            }
                            shippingDetailsLiveData.postValue(DataState.data(data = dataList))
                        } else {
                            // A missing receipt or an empty rate list still counts as success and
                            // publishes an empty list, which the screen shows as its empty state.
                            shippingDetailsLiveData.postValue(DataState.data(data = ArrayList()))
                        }
                    }
                    is ResultOf.Failure -> {
                        val error = result.errors?.getOrNull(0)
                        shippingDetailsLiveData.postValue(DataState.error(error.toString()))
                    }
                }

            } catch (e: Exception) {
                // Exceptions from the repository call become an error state that carries the
                // exception's toString, including the class name.
                shippingDetailsLiveData.postValue(DataState.error(e.toString()))
            }
        }
    }

    /**
     * Sets isSelected on each entry whose id matches and clears the rest. For ids a, b and c with
     * id b, the flags become false, true, false. Entries that share an id would all be selected.
     */
    fun onItemSelected(id: String) {
        // selected item
        dataList.forEach { items ->
            items.isSelected = items.id == id
        }
        // reform the list
        shippingDetailsLiveData.postValue(DataState.data(data = dataList))
    }

    fun onNextClicked() {

        // get selected items
        val selectedList = dataList.filter { items ->
            items.isSelected
        }
        // Nothing is sent and no event is posted when no rate is selected. If several are
        // selected, only the first in list order is used.
        if (selectedList.isNotEmpty()) {
            val selectedItem = selectedList[0]
            viewModelScope.launch {
                try {
                    when (val result = repository.setCartShippingRate(
                        selectedItem.id
                    )) {
                        is ResultOf.Success -> {
                            // Publishes true, which the activity takes as the signal to open
                            // payment.
                            shippingNextEvent.postValue(DataState.data(data = true))
                        }
                        is ResultOf.Failure -> {
                            // The message falls back from the first entry of errors to error, and
                            // then to Unknown Error.
                            val error = result.errors?.getOrNull(0) ?: result.error ?: "Unknown Error"
                            shippingNextEvent.postValue(DataState.error(error))
                        }
                    }
                } catch (ex: Exception) {
                    shippingNextEvent.postValue(DataState.error(ex.message ?: "Unknown Error"))
                }
            }
        }
    }
}
