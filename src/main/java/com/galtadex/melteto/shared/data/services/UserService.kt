/*
 * Wraps each IUserService endpoint in a suspend function that passes the call, as a lambda not yet
 * run, to a BaseService helper along with a MutableLiveData<RequestState> from the caller. No
 * request runs here directly: the helper decides when the lambda is invoked and how the result is
 * shaped, so the helper chosen sets each method's result type. Callers build the maps, tokens and
 * ids themselves, and the methods pass them on unchanged. The injected mService is the only shared
 * state, and request progress is tracked only in the LiveData each caller owns.
 */
package com.galtadex.melteto.shared.data.services

import androidx.lifecycle.MutableLiveData

import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandRequestModel
import com.galtadex.melteto.model.giftCardModels.AddGiftCardRequestModel
import com.galtadex.melteto.shared.data.api.IUserService
import com.galtadex.melteto.shared.data.services.baseService.BaseService

import io.melteto.models.models.RequestState
import io.melteto.models.models.departmentModels.DepartmentPageResponseModel
import io.melteto.models.models.departmentModels.DepartmentResponseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel

/**
 * mService is the only dependency; every method forwards to it and keeps nothing between calls.
 */
class UserService(private val mService: IUserService) : BaseService() {

    /**
     * Passes three separate lambdas to callAsyncTreeRequest, so map1 reaches only getCountries,
     * map2 only getReceipt and map3 only getStore; swapping the arguments sends each query to the
     * wrong endpoint. The return type is inferred from callAsyncTreeRequest, so changing that
     * helper changes what callers receive.
     */
    suspend fun takeThreeRequest(
        map1: Map<String, Any>,
        map2: Map<String, Any>,
        map3: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ) = callAsyncTreeRequest(
        requestHandler,
        { mService.getCountries(map1) },
        { mService.getReceipt(map2) },
        { mService.getStore(map3) }
    )

    /**
     * Parameters arrive as storeId, token, map, but the service takes storeId, map, token; keep
     * that reordering when adding parameters. The nullable return type allows for no result, so
     * callers must check for null.
     */
    suspend fun getStoreWidgets(
        storeId: String,
        token: String,
        map: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ): HomePageResponseModel? {
        return callAsync(requestHandler) { mService.getWidgets(storeId, map, token) }
    }

    /**
     * Same argument reordering as getStoreWidgets, routed to the sale widgets endpoint.
     */
    suspend fun getSaleWidgets(
        storeId: String,
        token: String,
        map: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ): HomePageResponseModel? {
        return callAsync(requestHandler) { mService.getSaleWidgets(storeId, map, token) }
    }

    /**
     * Same shape again, for the search widgets endpoint; token still goes last in the service
     * call.
     */
    suspend fun getSearchWidgets(
        storeId: String,
        token: String,
        map: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ): HomePageResponseModel? {
        return callAsync(requestHandler) { mService.getSearchWidgets(storeId, map, token) }
    }

    /**
     * departmentId is placed between storeId and map in the service call, and token stays last.
     */
    suspend fun getDepartmentWidgets(
        storeId: String,
        departmentId: String,
        token: String,
        map: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ): DepartmentPageResponseModel? {
        return callAsync(requestHandler) { mService.getDepartmentWidgets(storeId, departmentId, map, token) }
    }

    /**
     * Takes no query map; the product is chosen by storeId and productId alone.
     */
    suspend fun getProductDetails(
        storeId: String,
        productId: String,
        token: String,
        requestHandler: MutableLiveData<RequestState>
    ): ProductModel? {
        return callAsync(requestHandler) { mService.getProductDetails(storeId, productId, token) }
    }

    /**
     * Sends a request model, not a query map; the token is still passed last.
     */
    suspend fun getBulkProductsByDepartment(
        storeId: String,
        token: String,
        model: GetBulkProductsRequestModel,
        requestHandler: MutableLiveData<RequestState>
    ): WidgetProductsResponseModel? {
        return callAsync(requestHandler) { mService.getBulkProductsByDepartment(storeId, model, token) }
    }

    /**
     * Calls mService.getDepartment, the singular endpoint, and not getDepartments, which
     * getDepartments further down uses; the two must stay separate.
     */
    suspend fun getStoreDepartments(
        map: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ): DepartmentResponseModel? {
        return callAsync(requestHandler) { mService.getDepartment(map) }
    }

    /**
     * map1 goes only to getStore and map2 only to getStoreSettings, and callAsyncTwoRequest
     * receives both lambdas together.
     */
    suspend fun getStoreAndStoreSettings(
        map1: Map<String, Any>,
        map2: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ) = callAsyncTwoRequest(
        requestHandler,
        { mService.getStore(map1) },
        { mService.getStoreSettings(map2) }
    )

    /**
     * From here on the return types are not declared, so each comes from the helper's result type.
     */
    suspend fun getOrderReceipt(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.getOrderReceipt(map) }

    suspend fun getCart(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.getCart(map) }

    suspend fun getDepartments(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.getDepartments(map) }

    suspend fun setOrderKioskInfo(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.setOrderKioskInfo(map) }

    suspend fun getStore(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.getStore(map) }

    suspend fun changeCartItemCount(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.changeCartItemCount(map) }

    suspend fun removeCartItem(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.removeCartItem(map) }

    /**
     * Order and payment calls from here use callAsyncReturnResponseModel instead of callAsync, so
     * their result type follows that helper and can differ from the plain fetches above.
     */
    suspend fun createPendingOrder(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.createPendingOrder(map) }

    suspend fun placeOrder(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.placeOrder(map) }

    /**
     * Uses callAsyncReturnFullResponse, the same helper as heartlandRequest, so its result is
     * shaped differently from both callAsync and callAsyncReturnResponseModel.
     */
    suspend fun getSavedCards(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnFullResponse(requestHandler) { mService.getSavedCards(map) }

    /**
     * Uses plain callAsync even though it sits among the payment calls.
     */
    suspend fun checkBalanceResultSuccess(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.checkBalanceResultSuccess(map) }

    suspend fun createSetCardTips(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.createSetCardTips(map) }

    suspend fun setCardCoupon(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.setCardCoupon(map) }

    suspend fun setMemberShipId(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.setMemberShipId(map) }

    suspend fun cancelPendingOrder(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.cancelPendingOrder(map) }

    suspend fun createCheckCardPayment(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.createCheckCardPayment(map) }

    suspend fun createPaySecurePayment(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.createPaySecurePayment(map) }

    suspend fun generateSession(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.generateSession(map) }

    /**
     * The target url comes from the caller and is passed to the service together with the map.
     */
    suspend fun postEbt(
        url: String ,
        map: Map<String, Any>,
        requestHandler: MutableLiveData<RequestState>
    ) = callAsyncReturnResponseModel(requestHandler) { mService.postEbt(url,map) }

    suspend fun paySecureInitiate(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsyncReturnResponseModel(requestHandler) { mService.paySecureInitiate(map) }

    /**
     * Uses callAsync, unlike the card payment calls around it, so its result type follows that
     * helper.
     */
    suspend fun deleteCard(map: Map<String, Any>, requestHandler: MutableLiveData<RequestState>) =
        callAsync(requestHandler) { mService.deleteCard(map) }

    /**
     * url, token and the request model are forwarded in the same order the service declares them.
     */
    suspend fun heartlandRequest(
        url: String,
        token: String,
        heartlandRequestModel: HeartlandRequestModel,
        requestHandler: MutableLiveData<RequestState>
    ) = callAsyncReturnFullResponse(requestHandler) { mService.heartlandRequest(url,token,heartlandRequestModel)}

    /**
     * Here the model comes before the token, matching the service's parameter order.
     */
    suspend fun addGiftCardToCart(
        model: AddGiftCardRequestModel,
        token : String,
        requestHandler: MutableLiveData<RequestState>
    ) = callAsync(requestHandler) { mService.addGiftCardToCart(model,token)}

    /**
     * giftCardId, mode and token are forwarded unchanged in that order.
     */
    suspend fun removeGiftCardToCart(
        giftCardId : String,
        mode: String,
        token : String,
        requestHandler: MutableLiveData<RequestState>
    ) = callAsync(requestHandler) { mService.removeGiftCardToCart(giftCardId,mode,token)}
}
