/*
 * Declares the HTTP calls the app makes as Retrofit suspend functions that each return the raw
 * Response, so callers see the status code and error body as well as any parsed data. Calls
 * without a v2 marker POST form-encoded field maps to the one relative path api, so on the wire
 * the map contents are all that tell them apart. Calls marked v2 use REST paths carrying store,
 * department, product or gift-card ids, and take the Authorization header value as an argument.
 * Most bodies parse into ResponseModel, but getSavedCards and heartlandRequest do not, and postEbt
 * and heartlandRequest take their URL at call time.
 */
package com.galtadex.melteto.shared.data.api

import com.galtadex.melteto.model.baseModel.ResponseModel
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.cartModels.ChangeCartItemCountResponseModel
import com.galtadex.melteto.model.createOrderModels.CreateOrderResponseModel
import com.galtadex.melteto.model.createOrderModels.OrderPaymentDataState
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.model.createOrderModels.SecureCheckBalanceResponseModel
import com.galtadex.melteto.model.createOrderModels.SessionResponseModel
import com.galtadex.melteto.model.createOrderModels.SpinnerData
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandRequestModel
import com.galtadex.melteto.model.createOrderModels.heartlandModels.HeartlandResponseModel
import com.galtadex.melteto.model.giftCardModels.AddGiftCardRequestModel
import com.galtadex.melteto.model.orderModels.Receipt
import com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt

import io.melteto.models.models.departmentModels.BaseDepartmentModel
import io.melteto.models.models.departmentModels.DepartmentPageResponseModel
import io.melteto.models.models.departmentModels.DepartmentResponseModel
import io.melteto.models.models.homePageModels.GetBulkProductsRequestModel
import io.melteto.models.models.homePageModels.HomePageResponseModel
import io.melteto.models.models.homePageModels.WidgetProductsResponseModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Keeps Map<String, Any> parameters as Map<String, Object> in the JVM signatures instead of
 * wildcard types, since Retrofit rejects parameter types that contain wildcards.
 */
@JvmSuppressWildcards
interface IUserService {

    /**
     * FieldMap needs FormUrlEncoded; each map entry is sent as one form field, with its value
     * converted to a string.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getStore(@FieldMap map: Map<String, Any>?): Response<ResponseModel<StoreModel?>>

    /**
     * Same path as getStore; only the field map passed in distinguishes the request, while the
     * body parses into StoreSettingsModel.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getStoreSettings(@FieldMap map: Map<String, Any>?): Response<ResponseModel<StoreSettingsModel>>

    //v2
    @POST("rest/v2/customer/stores/{storeId}/bulk_products")
    suspend fun getBulkProductsByDepartment(
        @Path(value = "storeId") storeId: String,
        @Body model: GetBulkProductsRequestModel,
        @Header("Authorization") token: String,
    ): Response<ResponseModel<WidgetProductsResponseModel>>

    /**
     * Legacy form call for departments; compare getDepartmentWidgets, which reads one department's
     * layout from a v2 REST path with both ids in the URL.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getDepartments(@FieldMap map: Map<String, Any?>): Response<ResponseModel<BaseDepartmentModel>>

    //v2
    @GET("rest/v2/customer/stores/{storeId}/department/{departmentId}/layout")
    suspend fun getDepartmentWidgets(
        @Path(value = "storeId") storeId: String,
        @Path(value = "departmentId") departmentId: String,
        @QueryMap map: Map<String, Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<DepartmentPageResponseModel>>

    /**
     * Single-department form call, parsed into DepartmentResponseModel rather than
     * BaseDepartmentModel.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getDepartment(@FieldMap map: Map<String, Any?>): Response<ResponseModel<DepartmentResponseModel>>

    //v2
    @GET("rest/v2/customer/stores/{storeId}/search/layout")
    suspend fun getSearchWidgets(
        @Path(value = "storeId") storeId: String,
        @QueryMap map: Map<String, Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<HomePageResponseModel>>

    //v2
    @GET("rest/v2/customer/stores/{storeId}/layout")
    suspend fun getWidgets(
        @Path(value = "storeId") storeId: String,
        @QueryMap map: Map<String, Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<HomePageResponseModel>>

    //v2
    @GET("rest/v2/customer/stores/{storeId}/sales/layout")
    suspend fun getSaleWidgets(
        @Path(value = "storeId") storeId: String,
        @QueryMap map: Map<String, Any?>,
        @Header("Authorization") token: String
    ): Response<ResponseModel<HomePageResponseModel>>

    //v2
    @GET("rest/v2/customer/stores/{storeId}/products/{productId}")
    suspend fun getProductDetails(
        @Path(value = "storeId") storeId: String,
        @Path(value = "productId") departmentId: String,
        @Header("Authorization") token: String,
    ): Response<ResponseModel<ProductModel>>

    /**
     * The payload type is CartInfo?, so the wrapped cart can be null even when the response
     * succeeds.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getCart(@FieldMap map: Map<String, Any?>): Response<ResponseModel<CartInfo?>>

    //v2
    @POST("rest/v2/customer/cart/gift-card")
    suspend fun addGiftCardToCart(
        @Body model: AddGiftCardRequestModel,
        @Header("Authorization") token: String
    ): Response<ResponseModel<Receipt>>

    //v2
    @DELETE("rest/v2/customer/cart/gift-card/{giftCardId}")
    suspend fun removeGiftCardToCart(
        @Path(value = "giftCardId") giftCardId: String,
        @Query("mode") mode: String,
        @Header("Authorization") token: String
    ): Response<ResponseModel<Receipt>>

    /**
     * Shares its response type with removeCartItem; the two differ only in the form fields sent.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun changeCartItemCount(@FieldMap map: Map<String, Any?>): Response<ResponseModel<ChangeCartItemCountResponseModel>>

    @FormUrlEncoded
    @POST("api")
    suspend fun removeCartItem(@FieldMap map: Map<String, Any?>): Response<ResponseModel<ChangeCartItemCountResponseModel>>

    /**
     * Yields the same CartInfo? type as getCart, so callers must null-check it in the same way.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun setOrderKioskInfo(@FieldMap map: Map<String, Any?>): Response<ResponseModel<CartInfo?>>

    /**
     * Typed ResponseModel<Any?>, so the payload is not mapped to a specific model and only the
     * wrapper itself is typed.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun setMemberShipId(@FieldMap map: Map<String, Any?>): Response<ResponseModel<Any?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun setCardCoupon(@FieldMap map: Map<String, Any?>): Response<ResponseModel<Any?>>

    /**
     * getOrderReceipt and getReceipt parse into the same ResponseGetCartReceipt type and differ
     * only in their field maps.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getOrderReceipt(@FieldMap map: Map<String, Any?>): Response<ResponseModel<ResponseGetCartReceipt>>

    @FormUrlEncoded
    @POST("api")
    suspend fun getReceipt(@FieldMap map: Map<String, Any?>): Response<ResponseModel<ResponseGetCartReceipt>>

    /**
     * The data is a list of lists of SpinnerData, so callers receive nested groups rather than one
     * flat list.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getCountries(@FieldMap map: Map<String, Any?>): Response<ResponseModel<List<List<SpinnerData>>>>

    /**
     * createPendingOrder returns a nullable CreateOrderResponseModel, while this cancel call
     * returns an untyped payload.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun cancelPendingOrder(@FieldMap map: Map<String, Any?>): Response<ResponseModel<Any?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createPendingOrder(@FieldMap map: Map<String, Any?>): Response<ResponseModel<CreateOrderResponseModel?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun checkBalanceResultSuccess(@FieldMap map: Map<String, Any?>): Response<ResponseModel<SecureCheckBalanceResponseModel?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createCheckCardPayment(@FieldMap map: Map<String, Any?>): Response<ResponseModel<Any?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createSetCardTips(@FieldMap map: Map<String, Any?>): Response<ResponseModel<Any?>>

    /**
     * Unlike the other calls, the body is not wrapped in ResponseModel; it is parsed as Any?, so
     * callers must inspect the raw structure themselves.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun getSavedCards(@FieldMap map: Map<String, Any?>): Response<Any?>

    @FormUrlEncoded
    @POST("api")
    suspend fun paySecureInitiate(@FieldMap map: Map<String, Any?>): Response<ResponseModel<OrderPaymentDataState?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun deleteCard(@FieldMap map: Map<String, Any?>): Response<ResponseModel<Any?>>

    /**
     * Url supplies the target at call time in place of the fixed api path; a relative value still
     * resolves against the base URL, while an absolute one ignores it. The request stays
     * form-encoded and parses like generateSession.
     */
    @FormUrlEncoded
    @POST
    suspend fun postEbt(@Url url: String, @FieldMap map: Map<String, Any?>): Response<ResponseModel<SessionResponseModel?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun createPaySecurePayment(@FieldMap map: Map<String, Any?>): Response<ResponseModel<OrderPaymentDataState?>>

    @FormUrlEncoded
    @POST("api")
    suspend fun generateSession(@FieldMap map: Map<String, Any?>): Response<ResponseModel<SessionResponseModel?>>

    /**
     * The data is nullable, so a successful response does not guarantee that PlaceOrderData is
     * present.
     */
    @FormUrlEncoded
    @POST("api")
    suspend fun placeOrder(@FieldMap map: Map<String, Any?>): Response<ResponseModel<PlaceOrderData?>>

    /**
     * Headers fixes the JSON content type and the body goes through the configured converter. As
     * with postEbt the caller passes the URL, and the response is HeartlandResponseModel directly,
     * with no ResponseModel wrapper.
     */
    @Headers("Content-Type: application/json")
    @POST
    suspend fun heartlandRequest(
        @Url url: String,
        @Header("Authorization") token: String,
        @Body heartlandRequestModel: HeartlandRequestModel
    ): Response<HeartlandResponseModel>


}
