/*
 * Wraps each remote kiosk operation in a suspend method. Each method hands the inherited
 * BaseService helper a lambda that calls the injected IApiService, plus a caller-supplied
 * MutableLiveData<RequestState>, and returns whatever that helper yields. Operations taking a
 * RequestModel envelope go through callAsync, while those built from separate ids, a token and a
 * query map or body go through callAsyncResAPI. Store details and settings are fetched together
 * through callAsyncTwoRequest. The class keeps no state besides the injected service, and every
 * method must be called from a coroutine or another suspend function.
 */
package io.melteto.kiosk.shared.data.services

import androidx.lifecycle.MutableLiveData

import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.basketModels.BasketClearRequestModel
import io.melteto.kiosk.model.basketModels.BasketClearResponseModel
import io.melteto.kiosk.model.basketModels.BasketItemChangeCountRequestModel
import io.melteto.kiosk.model.basketModels.BasketItemChangeCountResponseModel
import io.melteto.kiosk.model.basketModels.BasketRemoveModel
import io.melteto.kiosk.model.basketModels.BasketRemovingResponseModel
import io.melteto.kiosk.model.basketModels.BasketRequestModel
import io.melteto.kiosk.model.basketModels.BasketResponseModel
import io.melteto.kiosk.model.checkoutModels.CartReceiptRequestModel
import io.melteto.kiosk.model.checkoutModels.CartReceiptResponseModel
import io.melteto.kiosk.model.checkoutModels.GetOrderStatusRequestModel
import io.melteto.kiosk.model.checkoutModels.GetOrderStatusResponseModel
import io.melteto.kiosk.model.checkoutModels.PlaceOrderRequestModel
import io.melteto.kiosk.model.checkoutModels.PlaceOrderResponseModel
import io.melteto.kiosk.model.departmentModels.DepartmentRequestModel
import io.melteto.kiosk.model.departmentModels.DepartmentResponseModel
import io.melteto.kiosk.model.productModels.ProductDetailsRequestModel
import io.melteto.kiosk.model.productModels.SimilarProductRequestModel
import io.melteto.kiosk.model.storeModels.StoreDetailsRequestModel
import io.melteto.kiosk.model.storeModels.StoreSettingsRequestModel
import io.melteto.kiosk.model.storeModels.StoresListResponseModel
import io.melteto.kiosk.model.storeModels.StoresRequestModel
import io.melteto.kiosk.shared.data.api.IApiService
import io.melteto.kiosk.shared.data.services.baseService.BaseService
import io.melteto.models.models.RequestState
import io.melteto.models.models.departmentModels.DepartmentPageResponseModel
import io.melteto.models.models.guestModels.GuestRequestModel
import io.melteto.models.models.guestModels.GuestResponseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

/**
 * The constructor-injected _service performs the actual calls; each method here only chooses which
 * BaseService helper wraps that call, so any behaviour applied around the calls lives in those
 * helpers rather than in this class.
 */
class ApiService(
    private val _service: IApiService
) :BaseService() {


     /**
      * The lambda is passed unevaluated, so the service call runs only inside callAsync; the
      * nullable return type lets the helper hand back null instead of a response.
      */
     suspend fun getGuestToken(model: RequestModel<GuestRequestModel>, requestHandler: MutableLiveData<RequestState>): GuestResponseModel? {
        return callAsync(requestHandler) { _service.getGuestToken(model) }
    }

     suspend fun getStores(model: RequestModel<StoresRequestModel>, requestHandler: MutableLiveData<RequestState>): StoresListResponseModel? {
        return callAsync(requestHandler) { _service.getStores(model) }
    }

     /**
      * Two separately built envelopes are needed because details and settings come from distinct
      * interface methods. callAsyncTwoRequest receives both lambdas, and its Pair, with the store
      * first and the settings second, is returned unchanged.
      */
     suspend fun getStoreSettings(modelStore: RequestModel<StoreDetailsRequestModel>, modelSettings: RequestModel<StoreSettingsRequestModel>, requestHandler: MutableLiveData<RequestState>): Pair<StoreModel,StoreSettingsModel>? {
        return callAsyncTwoRequest(
            requestHandler,
            {_service.getStoreDetails(modelStore)},
            {_service.getStoreSettings(modelSettings)}
        )
    }

    //home page
     suspend fun getStoreWidgets(storeId: String, token: String, map: Map<String, Any?>, requestHandler: MutableLiveData<RequestState>): HomePageResponseModel? {
        // The argument order differs from the interface call: this method takes token before map,
        // but _service.getWidgets receives storeId, map, token, so keep that mapping when adding
        // parameters.
        return callAsyncResAPI(requestHandler) { _service.getWidgets(storeId, map, token) }
    }

     suspend fun getDepartmentWidgets(storeId: String, departmentId: String, token: String, map: Map<String, Any?>, requestHandler: MutableLiveData<RequestState>): DepartmentPageResponseModel? {
        // Same reordering as getStoreWidgets, with departmentId placed after storeId and the map
        // and token moved to the end.
        return callAsyncResAPI(requestHandler) { _service.getDepartmentWidgets(storeId, departmentId, map, token) }
    }

     suspend fun getSaleWidgets(storeId: String, token: String, map: Map<String, Any?>, requestHandler: MutableLiveData<RequestState>): HomePageResponseModel? {
        // Sale widgets come back in the same HomePageResponseModel shape as the home page, so the
        // same handling code can consume both.
        return callAsyncResAPI(requestHandler) { _service.getSaleWidgets(storeId, map, token) }
    }

     suspend fun getBulkProductsByDepartment(
        storeId: String,
        token: String,
        model: GetBulkProductsRequestModel,
        requestHandler: MutableLiveData<RequestState>
    ): WidgetProductsResponseModel? {
        // The request body model takes the slot the query map holds in the widget calls, still
        // placed before token.
        return callAsyncResAPI(requestHandler) { _service.getBulkProductsByDepartment(storeId, model, token) }
    }

     /**
      * Uses the envelope form through callAsync, unlike the widget calls above, which pass the
      * token as a separate argument.
      */
     suspend fun getDepartmentList(model: RequestModel<DepartmentRequestModel>, requestHandler: MutableLiveData<RequestState>): DepartmentResponseModel? {
        return callAsync(requestHandler) { _service.getDepartmentList(model) }
    }
     suspend fun getSimilarProducts(model: RequestModel<SimilarProductRequestModel>, requestHandler: MutableLiveData<RequestState>): List<RecognizeProductModel>? {
        // The result is a list of RecognizeProductModel rather than ProductModel, so similar items
        // arrive in the recognition shape.
        return callAsync(requestHandler) { _service.getSimilarProducts(model) }
    }
     suspend fun getProductDetails(model: RequestModel<ProductDetailsRequestModel>, requestHandler: MutableLiveData<RequestState>): ProductModel? {
        return callAsync(requestHandler) { _service.getProductDetails(model) }
    }
     /**
      * Overload chosen by argument types. This one sends the ids and token directly via
      * callAsyncResAPI, in the interface's token, storeId, productId order, while the one above
      * sends a RequestModel envelope via callAsync.
      */
     suspend fun getProductDetails(token: String, storeId: String, productId: String, requestHandler: MutableLiveData<RequestState>): ProductModel? {
        return callAsyncResAPI(requestHandler) { _service.getProductDetails(token, storeId, productId) }
    }

    //basket
     suspend fun getBasket(model: RequestModel<BasketRequestModel>,  requestHandler: MutableLiveData<RequestState>): BasketResponseModel? {
        return callAsync(requestHandler) {  _service.getBasket(model) }
    }

     suspend fun clearBasket(model: RequestModel<BasketClearRequestModel>, requestHandler: MutableLiveData<RequestState>): BasketClearResponseModel? {
        return callAsync(requestHandler) { _service.clearBasket(model) }
    }

     suspend fun removeCartItem(model: RequestModel<BasketRemoveModel>, requestHandler: MutableLiveData<RequestState>): BasketRemovingResponseModel? {
        // Delegates to the interface's removeBasket; the name differs from this method's, so
        // search for removeBasket when tracing this call.
        return callAsync(requestHandler) { _service.removeBasket(model) }
    }

     suspend fun getCartReceipt(model: RequestModel<CartReceiptRequestModel>, requestHandler: MutableLiveData<RequestState>): CartReceiptResponseModel? {
        return callAsync(requestHandler) { _service.getCartReceipt(model) }
    }

     suspend fun placeOrder(model: RequestModel<PlaceOrderRequestModel>, requestHandler: MutableLiveData<RequestState>): PlaceOrderResponseModel? {
        // Placement returns its own response model; the order's status is fetched separately
        // through getOrderStatus below.
        return callAsync(requestHandler) { _service.placeOrder(model) }
    }

     suspend fun getOrderStatus(model: RequestModel<GetOrderStatusRequestModel>, requestHandler: MutableLiveData<RequestState>): GetOrderStatusResponseModel? {
        return callAsync(requestHandler) { _service.getOrderStatus(model) }
    }

     suspend fun changeCartItemCount(model: RequestModel<BasketItemChangeCountRequestModel>, requestHandler: MutableLiveData<RequestState>): BasketItemChangeCountResponseModel? {
        // Count changes use their own request model, so setting a count and removing an item are
        // distinct service calls.
        return callAsync(requestHandler) { _service.changeCartItemCount(model) }
    }

     suspend fun getPrintText(orderId: String, size: Double, requestHandler: MutableLiveData<RequestState>): String? {
        // Unlike the other callAsyncResAPI calls, no token or store id is passed, only the order
        // id and a Double size, and the result is returned as a String.
        return callAsyncResAPI(requestHandler) { _service.getPrintText(orderId, size) }
    }

}
