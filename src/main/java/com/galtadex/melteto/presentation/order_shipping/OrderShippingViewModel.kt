/*
 * Fills a shipping form's address and contact fields and sends them to the cart. getData loads the
 * cart and takes its delivery address if it has a first line; otherwise it reverse-geocodes the
 * last selected location from preferences, and failing that uses the newest saved address from the
 * API. setAddressData and selectAddress overwrite the same single OrderShippingState, and each
 * change re-posts it on the state LiveData. setCartOrderShippingInfo reads the coordinates and
 * first address line from that shared state, so a location should be set before submitting; the
 * outcome goes to a separate event LiveData, with NavigateNext on success.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.shipping.ShippingRepository
import com.galtadex.melteto.model.orderModels.OrderShippingState
import com.galtadex.melteto.model.orderModels.SavedAddressModel
import com.galtadex.melteto.utility.data.DataState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class OrderShippingViewModel: ViewModel() {

    private val shippingRepository = ShippingRepository()
    private val cartRepository = CartRepository

    /**
     * Carries loading, data or error for the form contents; getData, setAddressData and
     * selectAddress post to it.
     */
    private val shippingDataStateLiveData = MutableLiveData<DataState<OrderShippingState>>()
    fun subscribeToDataState(): MutableLiveData<DataState<OrderShippingState>> = shippingDataStateLiveData

    /**
     * Carries only the submit outcome, kept apart from form state so navigation is not
     * re-triggered by form updates.
     */
    private val shippingEvent = MutableLiveData<DataState<ShippingEvent>>()
    fun subscribeToEvent(): MutableLiveData<DataState<ShippingEvent>> = shippingEvent

    /**
     * One mutable instance shared by every method; each post sends this same reference rather than
     * a copy.
     */
    private val dataState = OrderShippingState()
    private val gson: Gson = MelteToApplication.gson


    fun setAddressData(itemAddress: ItemAddress?) {

        // A null address posts nothing, so observers keep whatever state they last received.
        if (itemAddress != null) {
            dataState.address1 = itemAddress.addressLine
            // Coordinates are kept as strings because the submit call passes them on as text.
            dataState.latitude = itemAddress.latitude.toString()
            dataState.longitude = itemAddress.longitude.toString()
        } else {
            return
        }

        shippingDataStateLiveData.postValue(
            DataState.data(
                data = dataState
            )
        )
    }

    fun getData(geocoder: Geocoder) {
        viewModelScope.launch {
            // Loading is posted before the cart request and is later replaced by either data or
            // error.
            shippingDataStateLiveData.postValue(DataState.loading(true))

            try {
                val result = cartRepository.getCart()
                when (result) {
                    is ResultOf.Success -> {
                        val cartResponse = result.value

                        if (!cartResponse.deliveryAddressFirstLine.isNullOrEmpty()) {
                            dataState.address1 = cartResponse.deliveryAddressFirstLine
                            dataState.latitude = cartResponse.deliveryAddressLatitude?.toDoubleOrNull().toString()
                            dataState.longitude = cartResponse.deliveryAddressLongitude?.toDoubleOrNull().toString()
                        } else {
                            // Use the last selected location if it has coordinates, otherwise the newest saved address
                            val lastSelectedAddress = MelteToPrefs.lastSelectedAddress

                            // The branch is taken unless either stored coordinate is exactly 0.0,
                            // which is treated as "no location chosen".
                            if (lastSelectedAddress?.latitude != 0.0 && lastSelectedAddress?.longitude != 0.0) {
                                // Geocoder lookup is blocking, so it runs on the IO dispatcher; an
                                // IOException yields null, which orEmpty turns into an empty list.
                                val list = withContext(Dispatchers.IO) {
                                    try {
                                        geocoder.getFromLocation(
                                            lastSelectedAddress?.latitude ?: 0.0,
                                            lastSelectedAddress?.longitude ?: 0.0,
                                            1
                                        )
                                    } catch (e: IOException) {
                                        null
                                    }
                                }.orEmpty()
                                // An empty result means the location could not be resolved to an
                                // address, so the newest saved address is used instead.
                                if (list.size > 0) {
                                    dataState.address1 = list[0].getAddressLine(0)
                                    dataState.latitude = lastSelectedAddress?.latitude.toString()
                                    dataState.longitude = lastSelectedAddress?.longitude.toString()
                                } else {
                                    // If the account has no saved addresses, the address fields
                                    // keep their previous values.
                                    getLastAddressData()?.let { latestAddressModel ->
                                        dataState.address1 = latestAddressModel.firstLine
                                        dataState.latitude = latestAddressModel.latitude?.toDoubleOrNull().toString()
                                        dataState.longitude = latestAddressModel.longitude?.toDoubleOrNull().toString()
                                    }
                                }
                            } else {
                                getLastAddressData()?.let { latestAddressModel ->
                                    dataState.address1 = latestAddressModel.firstLine
                                    dataState.latitude = latestAddressModel.latitude?.toDoubleOrNull().toString()
                                    dataState.longitude = latestAddressModel.longitude?.toDoubleOrNull().toString()
                                }
                            }
                        }

                        // Missing contact fields become empty strings, overwriting anything set
                        // earlier.
                        dataState.address2 = cartResponse.deliveryAddressSecondLine ?: ""
                        dataState.email = cartResponse.customerEmail ?: ""
                        dataState.phone = cartResponse.customerPhoneNumber ?: ""
                        dataState.firstName = cartResponse.customerFirstName ?: ""
                        dataState.lastName = cartResponse.customerLastName ?: ""

                        // Posted only after every field is filled, so observers see one complete
                        // update.
                        shippingDataStateLiveData.postValue(DataState.data(data = dataState))
                    }

                    is ResultOf.Failure -> {
                        // Prefers the first entry of the errors list, then the single error, then
                        // fixed text.
                        val errorMessage =
                            result.errors?.getOrNull(0) ?: result.error ?: "Unknown error"
                        shippingDataStateLiveData.postValue(DataState.error(errorMessage))
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from the cart call and from getLastAddressData, including a
                // failed cast of the API response, and reports their text.
                shippingDataStateLiveData.postValue(DataState.error(e.toString()))
            }
        }
    }

    /**
     * Fetches the customer's saved addresses with the stored access token and returns the last one
     * in the list, or null if the list is empty.
     */
    private suspend fun getLastAddressData(): SavedAddressModel? {

        val params = mapOf(
            "params[token]" to MelteToPrefs.accessToken
        )

        val apiResult = MelteToApiServices.Factory.createGetCustomerSavedAddressesApiSuspend(params)
        // The untyped "data" value is serialised back to JSON and parsed as a typed list; a
        // non-map response throws here and is handled by the caller.
        val data = (apiResult as Map<*, *>)["data"] as Any?
        val savedAddresses = gson.fromJson<ArrayList<SavedAddressModel>>(
            gson.toJson(data),
            object : TypeToken<ArrayList<SavedAddressModel>>() {}.type
        )

        if (savedAddresses.size>0) {

            // The last element is taken as the newest, e.g. with three addresses index 2 is
            // returned.
            return savedAddresses[savedAddresses.size-1]
        } else {
            return null
        }
    }

    /**
     * Only the contact fields and extra details come from the caller; coordinates and the first
     * address line come from dataState.
     */
    fun setCartOrderShippingInfo(
        customerPhoneNumber: String,
        customerEmail: String,
        customerLastName: String,
        customerFirstName: String,
        deliveryAddressSecondLine: String,
        deliveryInstructions: String,
        notificationMethods: List<String>,
    ) {
        viewModelScope.launch {

            // Progress goes to the event LiveData, not the form state, so the form contents stay
            // on screen.
            shippingEvent.postValue(DataState.loading(true))

            try {
                val result = shippingRepository.setCartOrderShippingInfo(
                    customerPhoneNumber,
                    customerEmail,
                    customerLastName,
                    customerFirstName,
                    dataState.latitude.toString(),
                    dataState.longitude.toString(),
                    dataState.address1.toString(),
                    deliveryAddressSecondLine,
                    deliveryInstructions,
                    notificationMethods
                )

                // Success emits NavigateNext; the returned value is not used.
                when(result) {
                    is ResultOf.Success -> {
                        val message = result.value
                        shippingEvent.postValue(DataState.data(data = ShippingEvent.NavigateNext))
                    }

                    is ResultOf.Failure -> {
                        // Same error priority as getData: first listed error, then the single
                        // error, then fixed text.
                        val errorMessage = result.errors?.getOrNull(0) ?: result.error ?: "Unknown error"
                        shippingEvent.postValue(DataState.error(errorMessage))
                    }
                }
            } catch (e: Exception) {
                shippingEvent.postValue(DataState.error(e.toString()))
            }
        }
    }

    /**
     * Replaces every form field with the chosen saved address, copying coordinates as given
     * without numeric normalisation.
     */
    fun selectAddress(addressModel: SavedAddressModel) {
        dataState.address1 = addressModel.firstLine
        dataState.longitude = addressModel.longitude
        dataState.latitude = addressModel.latitude
        dataState.address2 = addressModel.secondLine
        dataState.email = addressModel.email
        dataState.firstName = addressModel.firstName
        dataState.phone = addressModel.phone
        dataState.lastName = addressModel.lastName

        shippingDataStateLiveData.postValue(DataState.data(data = dataState))
    }
}
