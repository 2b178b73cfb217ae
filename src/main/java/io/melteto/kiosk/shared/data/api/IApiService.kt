/*
 * Retrofit description of the server calls the kiosk makes, as suspend functions that return the
 * raw Response so callers can see the HTTP status and error body. Two styles coexist. The POST
 * "api" methods share one URL and differ only by the RequestModel body, whose action names the
 * operation. The rest/v2 methods put store, department, product or order IDs in the path and pass
 * filters as query maps, and most of them send the access token in an Authorization header. Every
 * reply is typed as ResponseModel, whose data field carries the payload that BaseService unwraps.
 */
package io.melteto.kiosk.shared.data.api

import io.melteto.kiosk.model.baseModels.RequestModel
import io.melteto.kiosk.model.baseModels.ResponseModel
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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The shop server's API as the kiosk calls it: JSON `POST api` actions and the `rest/v2` endpoints. */
interface IApiService {
    /**
     * Like every api action here it sends no Authorization header; the only key travelling with it
     * is the body's applicationKey.
     */
    @POST("api")
    suspend fun getGuestToken(@Body model: RequestModel<GuestRequestModel>): Response<ResponseModel<GuestResponseModel>>

    @POST("api")
    suspend fun getStores(@Body model: RequestModel<StoresRequestModel>): Response<ResponseModel<StoresListResponseModel>>

    @POST("api")
    suspend fun getStoreDetails(@Body model: RequestModel<StoreDetailsRequestModel>): Response<ResponseModel<StoreModel>>

    @POST("api")
    suspend fun getStoreSettings(@Body model: RequestModel<StoreSettingsRequestModel>): Response<ResponseModel<StoreSettingsModel>>

    @GET("rest/v2/customer/stores/{storeId}/layout")
    suspend fun getWidgets(
        @Path("storeId") storeId: String,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<HomePageResponseModel>>

    /**
     * Both IDs fill path segments and are URL-encoded by Retrofit, so a slash inside an ID cannot
     * change the route.
     */
    @GET("rest/v2/customer/stores/{storeId}/department/{departmentId}/layout")
    suspend fun getDepartmentWidgets(
        @Path("storeId") storeId: String,
        @Path("departmentId") departmentId: String,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<DepartmentPageResponseModel>>

    /**
     * Answers in the same HomePageResponseModel shape as getWidgets, so both can feed the same
     * screen code.
     */
    @GET("rest/v2/customer/stores/{storeId}/sales/layout")
    suspend fun getSaleWidgets(
        @Path("storeId") storeId: String,
        @QueryMap map: Map<String, @JvmSuppressWildcards Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<HomePageResponseModel>>

    /**
     * The only rest/v2 call with a JSON body; it still carries the Authorization header like the
     * other store endpoints.
     */
    @POST("rest/v2/customer/stores/{storeId}/bulk_products")
    suspend fun getBulkProductsByDepartment(
        @Path("storeId") storeId: String,
        @Body model: GetBulkProductsRequestModel,
        @Header("Authorization") token: String
    ): Response<ResponseModel<WidgetProductsResponseModel>>

    @POST("api")
    suspend fun getDepartmentList(@Body model: RequestModel<DepartmentRequestModel>): Response<ResponseModel<DepartmentResponseModel>>

    /**
     * The payload is a list, so BaseService reports EMPTY rather than SUCCESS when the server
     * returns no similar products.
     */
    @POST("api")
    suspend fun getSimilarProducts(@Body model: RequestModel<SimilarProductRequestModel>): Response<ResponseModel<List<RecognizeProductModel>>>

    /**
     * Kotlin overloads by parameter list: this one runs the api action with an action body, and
     * the next fetches by product ID in the path with the token.
     */
    @POST("api")
    suspend fun getProductDetails(@Body model: RequestModel<ProductDetailsRequestModel>): Response<ResponseModel<ProductModel>>

    @GET("rest/v2/customer/stores/{storeId}/products/{productId}")
    suspend fun getProductDetails(
        @Header("Authorization") token: String,
        @Path("storeId") storeId: String,
        @Path("productId") productId: String
    ): Response<ResponseModel<ProductModel>>

    /**
     * Basket reads and writes go through api actions, so the body's params must identify the
     * basket or customer.
     */
    @POST("api")
    suspend fun getBasket(@Body model: RequestModel<BasketRequestModel>): Response<ResponseModel<BasketResponseModel>>

    @POST("api")
    suspend fun clearBasket(@Body model: RequestModel<BasketClearRequestModel>): Response<ResponseModel<BasketClearResponseModel>>

    @POST("api")
    suspend fun removeBasket(@Body model: RequestModel<BasketRemoveModel>): Response<ResponseModel<BasketRemovingResponseModel>>

    @POST("api")
    suspend fun getCartReceipt(@Body model: RequestModel<CartReceiptRequestModel>): Response<ResponseModel<CartReceiptResponseModel>>

    /**
     * Placing an order and polling its status are separate actions; the status call is answered by
     * its own GetOrderStatusResponseModel.
     */
    @POST("api")
    suspend fun placeOrder(@Body model: RequestModel<PlaceOrderRequestModel>): Response<ResponseModel<PlaceOrderResponseModel>>

    @POST("api")
    suspend fun getOrderStatus(@Body model: RequestModel<GetOrderStatusRequestModel>): Response<ResponseModel<GetOrderStatusResponseModel>>

    /**
     * Changing one line's quantity is a single action; MainActivity calls it for every count
     * change.
     */
    @POST("api")
    suspend fun changeCartItemCount(
        @Body model: RequestModel<BasketItemChangeCountRequestModel>
    ): Response<ResponseModel<BasketItemChangeCountResponseModel>>

    /**
     * size goes through toString, so 80.0 is sent as size=80.0. No Authorization header is sent,
     * and the payload is the printable text itself.
     */
    @GET("rest/v2/kiosk/orders/{orderId}/print")
    suspend fun getPrintText(@Path("orderId") orderId: String, @Query("size") size: Double): Response<ResponseModel<String>>
}
