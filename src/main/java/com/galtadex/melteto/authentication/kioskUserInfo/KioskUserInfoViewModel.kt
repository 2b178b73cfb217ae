/*
 * Drives the kiosk customer-info screen by sending three order requests through UserService and
 * posting each non-null reply to its own LiveData. Every request is a key map holding an action
 * and a matching sequence, the order's uniqId, the stored access token and the application key.
 * Assigning an order to the user starts a receipt fetch for the same id. A null reply posts
 * nothing and ends that chain.
 */
package com.galtadex.melteto.authentication.kioskUserInfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel

import kotlinx.coroutines.launch

class KioskUserInfoViewModel : BaseViewModel() {
    private val _service: UserService by UserServiceProvider
    private val _assignOrderToUser = MutableLiveData<CartInfo>()
    private val _setOrderKioskInfo = MutableLiveData<CartInfo>()
    private val _getCartReceipt = MutableLiveData<ResponseGetCartReceipt>()

    val assignOrderToUser: LiveData<CartInfo>
        get() = _assignOrderToUser

    val setOrderKioskInfo: LiveData<CartInfo>
        get() = _setOrderKioskInfo

    val getCartReceipt: MutableLiveData<ResponseGetCartReceipt>
        get() = _getCartReceipt

    /**
     * When getCart returns null, no value is posted and no receipt is requested.
     */
    fun assignOrderToUser(uniqueId: String) {
        launch {
            val params = mapOf(
                "action" to "assign-order-to-user",
                "sequence" to "assign-order-to-user",
                "params[uniqId]" to uniqueId,
                "params[token]" to MelteToPrefs.getAccessToken(),
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            // Once the order is assigned, load its receipt
            _service.getCart(params, mainRequestLiveData)?.let {
                _assignOrderToUser.postValue(it)
                // Starts in its own launch, so the receipt is requested only after the assigned
                // cart has been posted.
                getOrderReceipt(uniqueId)
            }
        }
    }

    private fun getOrderReceipt(uniqueId: String) {
        launch {
            val params = mapOf(
                "action" to "get-order-receipt",
                "sequence" to "get-order-receipt",
                "params[uniqId]" to uniqueId,
                "params[newFormat]" to 1,
                "params[token]" to MelteToPrefs.getAccessToken(),
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            _service.getOrderReceipt(params, mainRequestLiveData)?.let {
                _getCartReceipt.postValue(it)
            }
        }
    }

    /**
     * The signature takes phone before email, so callers must keep that order; the map keys, not
     * their order, name each field.
     */
    fun setOrderKioskInfo(uniqueId: String, fullName: String, phone: String, email: String) {
        launch {
            val params = mapOf(
                "action" to "set-order-kiosk-info",
                "sequence" to "set-order-kiosk-info",
                "params[uniqId]" to uniqueId,
                "params[fullName]" to fullName,
                "params[email]" to email,
                "params[phone]" to phone,
                "params[token]" to MelteToPrefs.getAccessToken(),
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )

            // Reports through requestLiveData, not the mainRequestLiveData that the other two
            // requests use.
            _service.setOrderKioskInfo(params, requestLiveData)?.let {
                _setOrderKioskInfo.postValue(it)
            }
        }
    }
}
