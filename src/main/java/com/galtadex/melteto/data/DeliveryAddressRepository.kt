/*
 * Keeps one shared selected delivery address: setDeliveryAddress posts it asynchronously, and
 * observers of the returned LiveData receive each posted value.
 */
package com.galtadex.melteto.data

import androidx.lifecycle.MutableLiveData

object DeliveryAddressRepository {
    private val selectedDeliveryAddress = MutableLiveData<ItemAddress>()

    fun setDeliveryAddress(address: ItemAddress) {
        selectedDeliveryAddress.postValue(address)
    }

    fun subscribeToiDeliveryAddress(): MutableLiveData<ItemAddress>{
        return selectedDeliveryAddress
    }
}
