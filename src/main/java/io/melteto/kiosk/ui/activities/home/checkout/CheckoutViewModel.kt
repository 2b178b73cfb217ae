/*
 * Builds kiosk checkout requests and sends them through the API service in coroutines launched
 * from the base view model. Each non-null response is republished on its own LiveData for the
 * fragment to observe. Most requests wrap typed params in a RequestModel whose action and sequence
 * share one name, plus the shared application key. Responses are posted with postValue, so they
 * may be set from background threads. A null response posts nothing, and observers keep the last
 * value.
 */
package io.melteto.kiosk.ui.activities.home.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonObject

import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.checkoutModels.CartReceiptRequestModel
import io.melteto.kiosk.model.checkoutModels.CartReceiptResponseModel
import io.melteto.kiosk.model.checkoutModels.GetOrderStatusRequestModel
import io.melteto.kiosk.model.checkoutModels.GetOrderStatusResponseModel
import io.melteto.kiosk.model.checkoutModels.PlaceOrderRequestModel
import io.melteto.kiosk.model.checkoutModels.PlaceOrderResponseModel
import io.melteto.kiosk.shared.helpers.USBHelper
import io.melteto.kiosk.shared.providers.ApiServiceProvider
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.baseView.BaseViewModel

import kotlinx.coroutines.launch

class CheckoutViewModel : BaseViewModel() {
    /**
     * Delegated to ApiServiceProvider, which supplies the service when this property is read.
     */
    private val _service by ApiServiceProvider

    private val _cartReceiptLiveData = MutableLiveData<CartReceiptResponseModel>()
    val cartReceiptLiveData: LiveData<CartReceiptResponseModel> get() = _cartReceiptLiveData

    private val _placeOrderLiveData = MutableLiveData<PlaceOrderResponseModel>()
    val placeOrderLiveData: LiveData<PlaceOrderResponseModel> get() = _placeOrderLiveData

    /**
     * Each status response is paired with the order ID it was requested for, so observers can tell
     * which order it belongs to.
     */
    private val _orderStatusLiveData = MutableLiveData<Pair<GetOrderStatusResponseModel, String>>()
    val orderStatusLiveData: LiveData<Pair<GetOrderStatusResponseModel, String>> get() = _orderStatusLiveData

    private val _printTextLiveData = MutableLiveData<String?>()
    val printTextLiveData: LiveData<String?> get() = _printTextLiveData

    fun getCartReceipt(token: String?) {
        launch {
            val model = RequestModel<CartReceiptRequestModel>()
            // internalPrinterAvailable is 1 only while the USB printer connection is open;
            // otherwise it is null rather than 0.
            model.params = CartReceiptRequestModel(
                token = token,
                internalPrinterAvailable = if (USBHelper.usbPrinting.IsOpened()) 1 else null
            )
            model.action = "get-cart-receipt"
            model.sequence = "get-cart-receipt"
            model.applicationKey = AppConstants.APPLICATION_KEY_VALUE

            // Unlike the other calls, this one passes the base view model's mainRequestLiveData
            // instead of requestLiveData.
            val response = _service.getCartReceipt(model, mainRequestLiveData)
            response?.let { _cartReceiptLiveData.postValue(it) }
        }
    }

    /**
     * userFields defaults to null, but notes has no default and must always be passed, even as
     * null.
     */
    fun placeOrder(token: String?, userFields: JsonObject? = null, notes: String?) {
        launch {
            val model = RequestModel<PlaceOrderRequestModel>()
            // Printer availability is checked again at order time, so it reflects the connection
            // state when the order is placed.
            model.params = PlaceOrderRequestModel(
                token = token,
                userFields = userFields,
                notes = notes,
                internalPrinterAvailable = if (USBHelper.usbPrinting.IsOpened()) 1 else null
            )
            model.action = "place-order-kiosk"
            model.sequence = "place-order-kiosk"
            model.applicationKey = AppConstants.APPLICATION_KEY_VALUE

            val response = _service.placeOrder(model, requestLiveData)
            response?.let { _placeOrderLiveData.postValue(it) }
        }
    }

    fun getOrderStatus(token: String?, orderId: String) {
        launch {
            val model = RequestModel<GetOrderStatusRequestModel>()
            model.params = GetOrderStatusRequestModel(token = token, orderId = orderId)
            model.action = "get-order-status"
            model.sequence = "get-order-status"
            model.applicationKey = AppConstants.APPLICATION_KEY_VALUE

            val response = _service.getOrderStatus(model, requestLiveData)
            // For example, a response R for order "A1" is posted as the pair (R, "A1").
            response?.let { _orderStatusLiveData.postValue(it to orderId) }
        }
    }

    /**
     * Fetches printable text by order ID alone, without a RequestModel wrapper or token. The 0.9
     * is passed to the service unchanged.
     */
    fun getPrintText(orderId: String) {
        launch {
            val response = _service.getPrintText(orderId, 0.9, requestLiveData)
            // Null responses are dropped, so this LiveData never receives a null from here despite
            // its nullable type.
            response?.let { _printTextLiveData.postValue(it) }
        }
    }
}
