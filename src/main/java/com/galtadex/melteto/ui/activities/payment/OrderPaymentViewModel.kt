/*
 * The order payment screen's state lives here. Each public method starts a coroutine with launch,
 * calls one UserService request and, when the result is non-null, posts it to one of the LiveData
 * streams the screen observes. Most flows are handed to separate closure objects built from the
 * arguments and this view model. Those closures write to the backing fields marked internal rather
 * than private, since Kotlin only lets them reach internal members. The inline methods post
 * nothing on a null result, so a failed call leaves observers unchanged. The gift card methods
 * rewrite the receipt inside liveData and re-post it, so they depend on liveData having been
 * filled first.
 */
package com.galtadex.melteto.ui.activities.payment

import androidx.lifecycle.MutableLiveData
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.model.createOrderModels.CheckEbtModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.OrderPaymentDataState
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.model.createOrderModels.SecureCheckBalanceResponseModel
import com.galtadex.melteto.model.createOrderModels.SessionResponseModel
import com.galtadex.melteto.model.createOrderModels.SpinnerData
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandRequestModel
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandResponseModel
import com.galtadex.melteto.model.giftCardModels.AddGiftCardRequestModel
import com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt
import com.galtadex.melteto.shared.data.services.UserService
import com.galtadex.melteto.shared.enums.PaymentType
import com.galtadex.melteto.shared.providers.UserServiceProvider
import com.galtadex.melteto.ui.base.BaseViewModel
import io.melteto.models.models.storeModels.StoreModel
import kotlinx.coroutines.launch

class OrderPaymentViewModel : BaseViewModel() {
    /**
     * Every request in this class goes through this delegated service instance.
     */
    internal val _service: UserService by UserServiceProvider
    /**
     * Pairs the pending order response with the PaymentType that started it, so the observer knows
     * which payment flow to continue.
     */
    internal val _createPendingLiveData: MutableLiveData<Pair<ResponseModel<CreateOrderResponseModel?>, PaymentType>> =
        MutableLiveData()
    val createPendingLiveData: MutableLiveData<Pair<ResponseModel<CreateOrderResponseModel?>, PaymentType>>
        get() = _createPendingLiveData

    private val _createCheckCardPayment: MutableLiveData<PaymentType> =
        MutableLiveData()
    val createCheckCardPayment: MutableLiveData<PaymentType>
        get() = _createCheckCardPayment

    /**
     * Holds the place-order result, the payment type, and whatever orderId createOrder received,
     * which is null when the caller leaves it out.
     */
    private val _orderLiveData: MutableLiveData<Triple<ResponseModel<PlaceOrderData?>, PaymentType, String?>> =
        MutableLiveData()
    val orderLiveData: MutableLiveData<Triple<ResponseModel<PlaceOrderData?>, PaymentType, String?>>
        get() = _orderLiveData


    internal val _checkBalanceLiveData: MutableLiveData<SecureCheckBalanceResponseModel?> =
        MutableLiveData()
    val checkBalanceLiveData: MutableLiveData<SecureCheckBalanceResponseModel?>
        get() = _checkBalanceLiveData

    /**
     * Holds the EBT balance result along with the pending order and payment type pair passed to
     * checkEbtBalance, which may be null, and the session that was used.
     */
    internal val _checkEbtBalanceLiveData: MutableLiveData<Triple<ResponseModel<OrderPaymentDataState?>, Pair<CreateOrderResponseModel, PaymentType>?, SessionResponseModel>> =
        MutableLiveData()
    val checkEbtBalanceLiveData: MutableLiveData<Triple<ResponseModel<OrderPaymentDataState?>, Pair<CreateOrderResponseModel, PaymentType>?, SessionResponseModel>>
        get() = _checkEbtBalanceLiveData

    internal val _setTipLiveData: MutableLiveData<ResponseModel<Any?>?> =
        MutableLiveData()
    val setTipLiveData: MutableLiveData<ResponseModel<Any?>?>
        get() = _setTipLiveData

    internal val _setCouponLiveData: MutableLiveData<ResponseModel<Any?>?> =
        MutableLiveData()
    val setCouponLiveData: MutableLiveData<ResponseModel<Any?>?>
        get() = _setCouponLiveData

    internal val _setMemberShipIdLiveData: MutableLiveData<ResponseModel<Any?>?> =
        MutableLiveData()
    val setMemberShipIdLiveData: MutableLiveData<ResponseModel<Any?>?>
        get() = _setMemberShipIdLiveData

    /**
     * Holds the Heartland response together with the order id given to heartlandRequest.
     */
    private val _setHeartlandLiveData: MutableLiveData<Pair<HeartlandResponseModel?, String?>> =
        MutableLiveData()
    val setHeartlandLiveData: MutableLiveData<Pair<HeartlandResponseModel?, String?>>
        get() = _setHeartlandLiveData

    internal val _paySecurePaymentLiveData: MutableLiveData<Triple<ResponseModel<OrderPaymentDataState?>, CreateOrderResponseModel?, PaymentType>> =
        MutableLiveData()
    val paySecurePaymentLiveData: MutableLiveData<Triple<ResponseModel<OrderPaymentDataState?>, CreateOrderResponseModel?, PaymentType>>
        get() = _paySecurePaymentLiveData

    internal val _sessionLiveData: MutableLiveData<Pair<CheckEbtModel?, ResponseModel<SessionResponseModel?>>> =
        MutableLiveData()
    val sessionLiveData: MutableLiveData<Pair<CheckEbtModel?, ResponseModel<SessionResponseModel?>>>
        get() = _sessionLiveData

    /**
     * Holds the spinner options, the cart receipt and the store as one value; addGiftCardToCart
     * and removeGiftCardFromCart read it back and re-post it.
     */
    internal val _liveData: MutableLiveData<Triple<MutableList<SpinnerData>, ResponseGetCartReceipt, StoreModel>> =
        MutableLiveData()
    val liveData: MutableLiveData<Triple<MutableList<SpinnerData>, ResponseGetCartReceipt, StoreModel>>
        get() = _liveData

    fun createPendingOrder(
        type: PaymentType,
        mode: String,
        uniqueId: String,
        isEbt: Boolean = false,
        isGiftCard: Boolean = false
    ) {
        // isEbt and isGiftCard default to false, so callers opt into those payment sources
        // explicitly.
        launch(block = OrderPaymentViewModelCreatePendingOrderClosure(mode, type, uniqueId, isEbt, isGiftCard, this))
    }

    fun createOrder(map: Map<String, Any>, paymentType: PaymentType, orderId: String? = null) {
        launch {
            // Passes the base class's requestLiveData with the request; if placeOrder returns
            // null, nothing is posted.
            val model = _service.placeOrder(map, requestLiveData)
            model?.let {
                _orderLiveData.postValue(Triple(it, paymentType, orderId))
            }
        }
    }

    fun getPageData(
        mode: String,
        partnerId: String,
        storeId: String,
        uniqueId: String,
        isSendUseFields: Boolean = true,
        useEbt: Boolean?,
        useGiftCard: Boolean?,
        isMainRequest: Boolean = true
    ) {
        // isMainRequest defaults to true, while useEbt and useGiftCard have no defaults and must
        // be supplied, even as null.
        launch(block = OrderPaymentViewModelGetPageDataClosure(isMainRequest, this, mode, uniqueId, isSendUseFields, useEbt, useGiftCard, storeId, partnerId))
    }

    fun checkBalanceResultSuccess(
        transactionId: String,
        storeId: String
    ) {
        launch(block = OrderPaymentViewModelCheckBalanceResultSuccessClosure(transactionId, storeId, this))
    }

    fun createSetCardTips(mode: String, value: Pair<Double, String>, uniqueId: String) {
        launch(block = OrderPaymentViewModelCreateSetCardTipsClosure(mode, value, uniqueId, this))
    }

    fun setCardCoupon(code: String, mode: String, uniqueId: String) {
        launch(block = OrderPaymentViewModelSetCardCouponClosure(mode, code, uniqueId, this))
    }

    fun cancelPendingOrder(orderId: String, reason: String) {
        launch(block = OrderPaymentViewModelCancelPendingOrderClosure(orderId, reason, this))
    }

    fun checkEbtBalance(model: CheckEbtModel?, sessionResponseModel: SessionResponseModel, pair: Pair<CreateOrderResponseModel, PaymentType>?) {
        launch(block = OrderPaymentViewModelCheckEbtBalanceClosure(sessionResponseModel, model, this, pair))
    }

    fun generateSession(model: CheckEbtModel) {
        launch(block = OrderPaymentViewModelGenerateSessionClosure(model, this))
    }

    fun setMemberShipId(memberShipId: String) {
        launch(block = OrderPaymentViewModelSetMemberShipIdClosure(memberShipId, this))
    }

    fun createCheckCardPayment(type: PaymentType) {
        launch {
            // Builds the request from fixed action and sequence values, the access token read at
            // call time, and a payment type that is always "cash". The type argument is not sent;
            // it is only echoed back through createCheckCardPayment.
            val map = mapOf(
                "action" to "check-cart-payment",
                "sequence" to "check-cart-payment",
                "params[token]" to MelteToPrefs.accessToken,
                "params[payment][type]" to "cash",
                "applicationKey" to ConfigResourcesManager.NET_APPLICATION_KEY
            )
            val response = _service.createCheckCardPayment(map, requestLiveData)
            // Observers get only the PaymentType, not the response, so they learn that the check
            // succeeded but not what it returned.
            if (response != null) {
                _createCheckCardPayment.postValue(type)
            }
        }
    }

    fun paySecureInitiate(
        paymentType: PaymentType,
        orderId: String?,
        sessionId: String,
        createOrderResponseModel: CreateOrderResponseModel,
        ebtSelectedAmount: String
    ) {
        // The session id, order id and chosen EBT amount go to the closure together with the
        // pending order model and payment type, which are carried into the secure payment result.
        launch(block = OrderPaymentViewModelPaySecureInitiateClosure(sessionId, orderId, ebtSelectedAmount, this, createOrderResponseModel, paymentType))
    }

    fun heartlandRequest(
        url: String,
        token: String,
        reqHeartlandRequestModel: HeartlandRequestModel,
        orderId: String
    ) {
        launch {
            // The caller supplies the URL and token, so this request does not use the stored
            // access token.
            val model = _service.heartlandRequest(
                url,
                token,
                reqHeartlandRequestModel,
                requestLiveData
            )
            model?.let {
                // Posts the response with the orderId given by the caller so the observer can
                // match it to its order.
                _setHeartlandLiveData.postValue(Pair(model, orderId))
            }
        }
    }

    fun addGiftCardToCart(model: AddGiftCardRequestModel) {
        launch {
            // Builds the authorization header from the stored token; a token of "abc" gives
            // "Bearer abc".
            val s = String.format("Bearer %s", MelteToPrefs.accessToken)
            val receipt = _service.addGiftCardToCart(model, s, requestLiveData)
            if (receipt != null) {
                // If liveData has no value yet, for example because getPageData has not posted,
                // the new receipt is dropped. Otherwise the receipt is set on the existing cart
                // object and a new Triple is posted, so observers are notified while the first and
                // third values stay the same.
                _liveData.value?.run {
                    this.second.receipt = receipt
                    _liveData.postValue(Triple(this.first, this.second, this.third))
                }
            }
        }
    }

    fun removeGiftCardFromCart(id: String, mode: String) {
        launch {
            val s = String.format("Bearer %s", MelteToPrefs.accessToken)
            // Follows the same steps as addGiftCardToCart, but removes the card identified by id
            // and mode and then writes the returned receipt into liveData.
            val receipt = _service.removeGiftCardToCart(id, mode, s, requestLiveData)
            if (receipt != null) {
                _liveData.value?.run {
                    this.second.receipt = receipt
                    _liveData.postValue(Triple(this.first, this.second, this.third))
                }
            }
        }
    }
}
