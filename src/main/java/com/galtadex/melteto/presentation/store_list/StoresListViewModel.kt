/*
 * Loads stores from StoreListRepository, splits them by mode into delivery, pickup and shipping
 * LiveData, and separately mirrors the cart item count from cart change events. setParams,
 * setLocation and searchStore each save their input and then call getStoreList, so every load uses
 * the latest latitude, longitude, params and filter text together. getStoreList cancels any load
 * still running, so only the newest request posts results. The available-mode list is republished
 * only when its contents change.
 */
package com.galtadex.melteto.presentation.store_list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store_list.StoreListRepository
import com.galtadex.melteto.utility.data.DataState
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.storeModels.StoreModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class StoresListViewModel : ViewModel() {
    /**
     * Fed by listenCartChanges; becomes null whenever a CartInfoChanged event carries null
     * cartInfo.
     */
    val mutableCartItemCount = MutableLiveData<Int?>()

    private var _cartChangesJob: Job? = null

    fun listenCartChanges() {
        // Cancelling the previous collector keeps repeated calls from stacking collectors that
        // would each post the same counts.
        _cartChangesJob?.cancel()
        _cartChangesJob = viewModelScope.launch {
            CartRepository.listenChanges().collect {
                when (it) {
                    is CartEvent.CartInfoChanged -> {
                        mutableCartItemCount.postValue(it.cartInfo?.totalCount)
                    }

                    is CartEvent.ProductNotAdded -> {

                    }

                    is CartEvent.ProductNotRemoved -> {

                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Hands out the same instance as the public field, so observers of either see identical
     * values.
     */
    fun subscribeToCartItemCount(): MutableLiveData<Int?> {
        return mutableCartItemCount
    }

    private val repository = StoreListRepository

    private var latitude: Double? = null
    private var longitude: Double? = null
    private var filterText: String? = null
    private var params: HashMap<String, Any>? = null

    /**
     * Only the first page of up to 200 stores is ever requested; stores beyond that are not
     * loaded.
     */
    private val page = 1
    private val pageSize = 200
    private var storeListJob: Job? = null

    private val storeListShipping: MutableLiveData<DataState<ArrayList<StoreModel>>> =
        MutableLiveData()
    private val storeListDelivery: MutableLiveData<DataState<ArrayList<StoreModel>>> =
        MutableLiveData()
    private val storeListPickup: MutableLiveData<DataState<ArrayList<StoreModel>>> =
        MutableLiveData()

    private val availableModes: MutableLiveData<DataState<ArrayList<String>>> =
        MutableLiveData()

    private val loading: MutableLiveData<Boolean> = MutableLiveData()

    fun showLoading(): MutableLiveData<Boolean> = loading
    fun subscribeToStoreListDelivery(): MutableLiveData<DataState<ArrayList<StoreModel>>> = storeListDelivery
    fun subscribeToStoreListPickup(): MutableLiveData<DataState<ArrayList<StoreModel>>> = storeListPickup
    fun subscribeToStoreListShipping(): MutableLiveData<DataState<ArrayList<StoreModel>>> = storeListShipping

    fun subscribeToAvailableModes(): MutableLiveData<DataState<ArrayList<String>>> = availableModes


    fun setParams(params: HashMap<String, Any>? = null) {
        this.params = params
        getStoreList()
    }

    fun setLocation(latitude: Double?, longitude: Double?) {
        this.latitude = latitude
        this.longitude = longitude
        getStoreList()
    }

    fun searchStore(filterText: String?) {
        this.filterText = filterText
        getStoreList()
    }

    /**
     * Holds the last published mode set so that availableModes observers are notified only when
     * the set actually changes.
     */
    private val latestModes = ArrayList<String>()

    /** Stores [modes] as the latest set and returns true when it differs from the previous one. */
    private fun isModesChanged(modes: ArrayList<String>): Boolean {
        // Order is ignored: equal sizes and every new element already present means unchanged. For
        // example, [Delivery, Pickup] after [Pickup, Delivery] returns false and leaves
        // latestModes as it was, while [Delivery] after [Delivery, Shipping] fails the size check
        // and returns true.
        if (latestModes.size != modes.size) {
            latestModes.clear()
            latestModes.addAll(modes)
            return true
        } else {
            modes.forEach { s ->
                if (!latestModes.contains(s)) {
                    latestModes.clear()
                    latestModes.addAll(modes)
                    return true
                }
            }
            return false
        }
    }

    /**
     * Each list is first posted as loading(true), so observers show progress before the request
     * finishes.
     */
    fun getStoreList() {
        storeListDelivery.postValue(DataState.loading(true))
        storeListPickup.postValue(DataState.loading(true))
        storeListShipping.postValue(DataState.loading(true))
        loading.postValue(true)

        // Cancelling the older job stops a slow stale response from overwriting the result of a
        // newer request.
        storeListJob?.cancel()
        storeListJob = viewModelScope.launch {
            try {
                val result = repository.getStoreData(latitude, longitude, params, page, pageSize)
                // If the job was cancelled while awaiting the repository, this throws
                // CancellationException and nothing below is posted.
                ensureActive()

                if (result is ResultOf.Success) {


                    // Matching is a case-insensitive substring test on title, and a null title
                    // never matches. For example, filter "mart" keeps "SuperMart" and drops a
                    // store whose title is null.
                    val stores = if ((filterText ?: "").isNotBlank()) {
                        result.value.stores.filter {
                            (it.title ?: "").contains(filterText ?: "", true)
                        }
                    } else {
                        result.value.stores
                    }


                    // Kiosk is folded into Pickup, and the list keeps the fixed order Delivery,
                    // Pickup, Shipping, so its contents hold no duplicates.
                    val modeList = ArrayList<String>()
                    if (result.value.availableModes.contains(StoreMode.Delivery.value)) {
                        modeList.add(StoreMode.Delivery.value)
                    }

                    if (result.value.availableModes.contains(StoreMode.Pickup.value) || result.value.availableModes.contains(
                            StoreMode.Kiosk.value
                        )
                    ) {
                        modeList.add(StoreMode.Pickup.value)
                    }

                    if (result.value.availableModes.contains(StoreMode.Shipping.value)) {
                        modeList.add(StoreMode.Shipping.value)
                    }
                    if (isModesChanged(modeList)) {
                        availableModes.postValue(DataState.data(data = modeList))
                    }

                    // A store that supports several modes appears in several lists, and a store
                    // with null availableModes appears in none.
                    storeListDelivery.postValue(
                        DataState.data(
                            data = ArrayList(stores.filter {
                                it.availableModes?.contains(StoreMode.Delivery.value) ?: false
                            })
                        )
                    )

                    storeListPickup.postValue(DataState.data(
                        data = ArrayList(stores.filter {
                            (it.availableModes?.contains(StoreMode.Pickup.value)
                                ?: false) || (it.availableModes?.contains(StoreMode.Kiosk.value)
                                ?: false)
                        })
                    ))

                    storeListShipping.postValue(
                        DataState.data(
                            data = ArrayList(stores.filter {
                                it.availableModes?.contains(StoreMode.Shipping.value) ?: false
                            })
                        )
                    )

                    loading.postValue(false)
                } else if (result is ResultOf.Failure) {
                    // On failure each list gets loading(false) rather than an error state.
                    storeListDelivery.postValue(
                        DataState.loading(false)
                    )
                    storeListPickup.postValue(
                        DataState.loading(false)
                    )
                    storeListShipping.postValue(
                        DataState.loading(false)
                    )
                    loading.postValue(false)
                }
            } catch (exception: Exception) {
                // Cancellation is rethrown so coroutine cancellation still propagates. Any other
                // exception only clears the overall indicator, and the three lists stay at the
                // loading(true) posted above.
                if (exception is CancellationException) throw exception
                loading.postValue(false)
            }
        }


    }
}
