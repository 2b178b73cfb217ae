/*
 * Runs as a suspend function object in a coroutine scope, writing into the view model's dataState
 * and posting that same object to dataStateLiveData once at the end. The address is taken from the
 * cart first, then from the last selected address in MelteToPrefs turned into text by the
 * Geocoder, then from viewModel.getLastAddressData(). When a cart is given, contact fields always
 * come from it, whatever address branch ran.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.location.Geocoder
import java.io.IOException

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo

import kotlinx.coroutines.CoroutineScope

/**
 * Fills the delivery form from the cart, falling back to the last selected
 * or the last saved address when the cart has no delivery address.
 */
internal class OrderDeliveryViewModelSetCardInfoClosure(
    private val cartInfo: CartInfo?,
    private val viewModel: OrderDeliveryViewModel,
    private val geocoder: Geocoder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a cart, nothing is posted unless saved address data exists, and the return below
        // keeps the cart-based assignments from running.
        if (cartInfo == null) {
            val lastAddressData = viewModel.getLastAddressData()
            lastAddressData?.let {
                viewModel.dataState.email = it.email.orEmpty()
                viewModel.dataState.phone = it.phone.orEmpty()
                viewModel.dataState.address1 = it.firstLine.orEmpty()
                viewModel.dataState.address2 = it.secondLine.orEmpty()
                viewModel.dataState.firstName = it.firstName.orEmpty()
                viewModel.dataState.lastName = it.lastName.orEmpty()
                viewModel.dataState.latitude = it.latitude?.toDoubleOrNull()
                viewModel.dataState.longitude =  it.longitude?.toDoubleOrNull()

                viewModel.dataStateLiveData.postValue(viewModel.dataState)
            }
            return
        }

        if (!cartInfo.deliveryAddressFirstLine.isNullOrEmpty()) {
            viewModel.dataState.address1 = cartInfo.deliveryAddressFirstLine
            viewModel.dataState.latitude = cartInfo.deliveryAddressLatitude?.toDoubleOrNull()
            viewModel.dataState.longitude =  cartInfo.deliveryAddressLongitude?.toDoubleOrNull()
        } else {
            val address = MelteToPrefs.lastSelectedAddress
            val latitude = address?.latitude
            val longitude = address?.longitude
            // Either coordinate at exactly 0.0 counts as unset, so a point such as (51.5, 0.0)
            // falls back to the saved data instead of being geocoded.
            if (latitude == 0.0 || longitude == 0.0) {
                val lastAddressData = viewModel.getLastAddressData()
                lastAddressData?.let {
                    viewModel.dataState.address1 = it.firstLine
                    viewModel.dataState.latitude = it.latitude?.toDoubleOrNull()
                    viewModel.dataState.longitude =  it.longitude?.toDoubleOrNull()
                }
            } else {
                val lastSelectedAddress = (try {
                    // Asks for at most one result; an IOException, such as an unreachable
                    // geocoding service, yields null, which orEmpty turns into an empty list that
                    // routes to the saved-data fallback.
                    geocoder.getFromLocation(address?.latitude ?: 0.0, address?.longitude ?: 0.0, 1)
                } catch (e: IOException) {
                    null
                }).orEmpty()
                if (lastSelectedAddress.size > 0) {
                    // Only the first address line of the first match is shown, while the
                    // coordinates stay those from preferences rather than the geocoded ones.
                    viewModel.dataState.address1 = lastSelectedAddress[0].getAddressLine(0)
                    viewModel.dataState.latitude = address?.latitude
                    viewModel.dataState.longitude = address?.longitude
                } else {
                    val lastAddressData = viewModel.getLastAddressData()
                    lastAddressData?.let {
                        viewModel.dataState.address1 = it.firstLine
                        viewModel.dataState.latitude = it.latitude?.toDoubleOrNull()
                        viewModel.dataState.longitude =  it.longitude?.toDoubleOrNull()
                    }
                }
            }
        }

        // address2 is taken from the cart even when address1 came from a fallback.
        viewModel.dataState.address2 = cartInfo.deliveryAddressSecondLine.orEmpty()
        viewModel.dataState.email = cartInfo.customerEmail.orEmpty()
        viewModel.dataState.phone = cartInfo.customerPhoneNumber.orEmpty()
        viewModel.dataState.firstName = cartInfo.customerFirstName.orEmpty()
        viewModel.dataState.lastName = cartInfo.customerLastName.orEmpty()

        viewModel.dataStateLiveData.postValue(viewModel.dataState)
    }
}
