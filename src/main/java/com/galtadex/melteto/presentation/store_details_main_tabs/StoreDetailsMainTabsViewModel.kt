/*
 * Loads a store and its settings for a chosen mode, keeps the saved mode valid against the modes
 * the store offers, and asks the cart whether it can move to the requested mode. getStoreData
 * reads the saved address, fetches the store and then its settings on an IO scope, and posts a
 * combined tab state and the bare store model. On success it starts canCartSwitchToMode, whose
 * answer arrives later on its own LiveData. The selected mode lives in MelteToPrefs, which
 * getStoreData, canCartSwitchToMode and setAddress all read or write. Cart edits and cart-change
 * listening are handed to closure classes that receive this view model.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store.StoreRepository
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.store_details_main_tabs.state.StoreTabDataState
import com.galtadex.melteto.presentation.store_details_main_tabs.state.UnsupportedProductsState
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel
import com.galtadex.melteto.utility.data.DataState

import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.utils.ColorUtility

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StoreDetailsMainTabsViewModel : BaseViewModel() {
    /**
     * Last store id accepted by getStoreData. The background load reads it with !!, and it is
     * assigned before that coroutine starts.
     */
    private var storeId: String? = null
    /**
     * Internal rather than private, like the other internal members here, so other code in this
     * module can reach it, including the closures that receive this view model.
     */
    internal val preferences = MelteToPrefs
    internal val cartEventLiveData = MutableLiveData<CartEvent>()
    private val storeRepository = StoreRepository()
    private val addressRepository = AddressRepository
    internal val cartRepository = CartRepository
    /**
     * Despite the name, this is a CoroutineScope and not a Job. Coroutines started on it run on
     * Dispatchers.IO and are not children of viewModelScope.
     */
    val job = CoroutineScope(Dispatchers.IO)
    /**
     * Gets the bare store model on success and every error from getStoreData. mutableDataState
     * below only ever gets success values.
     */
    internal val mutableStoreDataState = MutableLiveData<DataState<StoreModel>>()
    private val mutableDataState = MutableLiveData<DataState<StoreTabDataState>>()
    private val unsupportedProductsDataState = MutableLiveData<DataState<UnsupportedProductsState>>()
    internal val mutableCartItemCount = MutableLiveData<Int>()

    fun subscribeToCartEvent(): MutableLiveData<CartEvent> = cartEventLiveData

    fun changeMode(storeId: String?, mode: String) {
        getStoreData(storeId, mode)
    }

    fun setAddress(storeId: String?, address: ItemAddress) {
        addressRepository.setLocalAddress(address.latitude, address.longitude, address.addressLine)
        // Reloads with the saved mode, or an empty string when none is saved, and passes true for
        // ignoreSameMode.
        getStoreData(storeId, preferences.getLastSelectedMode() ?: "", true)
    }

    fun getStoreData(storeId: String?, mode: String, ignoreSameMode: Boolean = false) {
        // Returns only when both the stored id and the passed id are null. Otherwise the passed id
        // replaces the stored one.
        if (this.storeId != null || storeId != null) {
            this.storeId = storeId
        } else return

        job.launch {
            try {
                // The address may be null. Its coordinates then reach the store request as null.
                val address = addressRepository.getAddress()

                val storeResultOf = storeRepository.getStore(
                    storeId = this@StoreDetailsMainTabsViewModel.storeId!!,
                    mode = mode,
                    latitude = address?.latitude,
                    longitude = address?.longitude
                )
                // Settings are requested after the store call finishes. Both results are fetched
                // before either is examined, so settings are loaded even when the store call
                // failed.
                val storeSettingsResultOf = storeRepository.getStoreSettings(
                    storeId = this@StoreDetailsMainTabsViewModel.storeId!!,
                    ConfigResourcesManager.IS_BASE_APP
                )

                when (storeResultOf) {
                    is ResultOf.Success -> {
                        with(storeResultOf.value) {

                            when (storeSettingsResultOf) {
                                is ResultOf.Success -> {

                                    // Attaches the settings to the store model itself, so
                                    // observers of both LiveData objects see them on the same
                                    // instance.
                                    this.storeSettings = storeSettingsResultOf.value
                                    val colorStr = ColorUtility.getColorOrBlack(
                                        this.storeSettings?.appearanceHeader?.color
                                    )

                                    val colorLinkStatus = ColorUtility.getColorOrBlack(
                                        this.storeSettings?.appearanceTheme?.linkColor
                                    )

                                    // Fall back to the first available mode when none is saved or the saved one is not offered
                                    if (preferences.getLastSelectedMode().isNullOrEmpty()) {
                                        // Example: with availableModes of ["delivery", "pickup"]
                                        // and nothing saved, "delivery" is saved. With an empty
                                        // list, getOrNull(0) yields null and null is saved.
                                        preferences.setLastSelectedMode(
                                            this.availableModes?.getOrNull(0)
                                        )
                                    } else {
                                        // When availableModes is null, the safe call yields null
                                        // rather than false, so the saved mode is kept.
                                        if (this.availableModes?.contains(
                                                preferences.getLastSelectedMode()
                                            ) == false
                                        )
                                            preferences.setLastSelectedMode(
                                                this.availableModes?.getOrNull(
                                                    0
                                                )
                                            )
                                    }

                                    // Runs before the posts below and uses the requested mode, not
                                    // the fallback. Its result comes later on
                                    // unsupportedProductsDataState.
                                    canCartSwitchToMode(mode, storeId)

                                    // Uses postValue because this block runs on an IO thread. If
                                    // several posts happen before the main thread dispatches, only
                                    // the latest value is delivered.
                                    mutableDataState.postValue(
                                        DataState.data(
                                            data = StoreTabDataState(
                                                storeModel = this,
                                                selectedMode = mode,
                                                addressModel = address,
                                                mainColor = colorStr,
                                                linkColor = colorLinkStatus
                                            )
                                        )
                                    )

                                    mutableStoreDataState.postValue(
                                        DataState.data(
                                            data = this
                                        )
                                    )
                                }
                                is ResultOf.Failure -> {
                                    // Picks the first entry of errors, then error, then a fixed
                                    // text. Example: errors ["Closed"] gives "Closed". An empty
                                    // errors list makes getOrNull(0) null, so error is used
                                    // instead.
                                    val error = storeSettingsResultOf.errors?.getOrNull(0)
                                        ?: storeSettingsResultOf.error
                                        ?: "Unknown error"
                                    mutableStoreDataState.postValue(DataState.error(message = error))
                                }
                            }
                        }
                    }
                    is ResultOf.Failure -> {
                        val error = storeResultOf.errors?.getOrNull(0)
                            ?: storeResultOf.error
                            ?: "Unknown error"
                        mutableStoreDataState.postValue(DataState.error(message = error))
                    }
                }
            } catch (e: Exception) {
                // Any exception from the address, store or settings calls ends here with the
                // generic message, and only on mutableStoreDataState.
                mutableStoreDataState.postValue(DataState.error(message = "Unknown error"))
            }
        }
    }

    private fun canCartSwitchToMode(mode: String?, storeId: String?) {
        // Nothing is posted when mode or id is null.
        if (mode == null) return
        if (storeId == null) return

        // Runs on viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {

                val address = addressRepository.getAddress()

                val storeResultOf = cartRepository.canCartSwitchToMode(
                    storeId = storeId,
                    mode = mode,
                    latitude = address?.latitude,
                    longitude = address?.longitude,
                    addressLine = address?.addressLine
                )

                when(storeResultOf) {
                    is ResultOf.Success -> {
                        with(storeResultOf.value) {
                            // canSwitch is compared with the Double 1.0. Any other value, such as
                            // 0.0, takes the else branch.
                            if (this.canSwitch == 1.0) {
                                // The mode is saved first, so the second argument below then reads
                                // back the same value as mode.
                                preferences.setLastSelectedMode(mode)
                                unsupportedProductsDataState.postValue(
                                    DataState.data(
                                        data = UnsupportedProductsState(
                                            null,
                                            preferences.getLastSelectedMode(),
                                            mode
                                        )
                                    )
                                )
                            } else {
                                // The second argument is the mode still saved and the third is the
                                // requested one. Observers can then tell which products block the
                                // change from one mode to the other.
                                unsupportedProductsDataState.postValue(
                                    DataState.data(
                                        data = UnsupportedProductsState(
                                            storeResultOf.value.unsupportedProducts,
                                            preferences.getLastSelectedMode(),
                                            mode
                                        )
                                    )
                                )
                            }
                        }
                    }
                    is ResultOf.Failure -> {
                        // Failures and the exception path post the same shape as an allowed
                        // switch, with a null product list, but leave the saved mode unchanged.
                        unsupportedProductsDataState.postValue(
                            DataState.data(
                                data = UnsupportedProductsState(
                                    null,
                                    preferences.getLastSelectedMode(),
                                    mode
                                )
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                unsupportedProductsDataState.postValue(
                    DataState.data(
                        data = UnsupportedProductsState(
                            null,
                            preferences.getLastSelectedMode(),
                            mode
                        )
                    )
                )
            }
        }

    }

    /**
     * Both accessors return the MutableLiveData objects themselves, not read-only views.
     */
    fun subscribeToUnsupportedProducts(): MutableLiveData<DataState<UnsupportedProductsState>> = unsupportedProductsDataState
    fun subscribeToStoreDataState(): MutableLiveData<DataState<StoreTabDataState>> = mutableDataState

    fun addOrDeleteProduct(count: BigDecimal, product: RecognizeProductModel, replaceStore: Boolean) {
        // The closure gets this view model and, through it, the internal fields above.
        viewModelScope.launch(
            block = StoreDetailsMainTabsViewModelAddOrDeleteProductClosure(count, product, this, replaceStore)
        )
    }

    fun productNotAdded() {
        cartRepository.productNotAdded()
    }

    fun changeItemCount(product: RecognizeProductModel, modifications: List<String>? = null) {
        // Started with the unqualified launch rather than viewModelScope.launch as in
        // addOrDeleteProduct.
        launch(block = StoreDetailsMainTabsViewModelChangeItemCountClosure(product, modifications, this))
    }
    fun removeItem(item: RecognizeProductModel) {
        launch(block = StoreDetailsMainTabsViewModelRemoveItemClosure(item, this))
    }


    /**
     * Resolved through the UserServiceProvider property delegate each time it is read.
     */
    internal val _service: UserService by UserServiceProvider

    internal val _cartLiveData = MutableLiveData<CartInfo>()

    /**
     * Read-only view of _cartLiveData for observers.
     */
    val cartLiveData: LiveData<CartInfo> get() = _cartLiveData

    private var _cartChangesJob: Job? = null

    fun listenCartChanges() {
        // Cancelling the previous collector keeps one active collection per view model across
        // repeated calls.
        _cartChangesJob?.cancel()
        _cartChangesJob = viewModelScope.launch {
            // Collection lasts until it is cancelled here or viewModelScope ends. Each emission
            // goes to the closure, which holds this view model.
            CartRepository.listenChanges()
                .collect(StoreDetailsMainTabsViewModelListenCartChangesClosure1x1(this@StoreDetailsMainTabsViewModel))
        }
    }
}
