/*
 * Declares one form-posted "api" endpoint in several request and reply shapes, plus one external
 * GET, together with a companion object of helpers that screens call to send each named action.
 * Most helpers put their fields into NetworkUtils.createRequestMap under an action name. They then
 * hand the result to createBaseApiObservable for an RxJava Observable or to createBaseApiSuspend
 * for a coroutine. Those two run the map through createRequestMap a second time, serialize it with
 * serializeToRetrofitQueryMap and post it with a fixed Basic Authorization header. Helpers that
 * return Any skip that second pass and post the request map straight to an untyped endpoint
 * method. Every call gets the Retrofit proxy from create(), which builds it once and keeps it in
 * the companion's melteToApiServices field.
 */
package com.galtadex.melteto.base.net.config

import android.location.Location
import android.util.Base64
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.utils.NetworkUtils
import com.galtadex.melteto.model.storesModels.serializeToRetrofitQueryMap
import io.reactivex.Observable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap

/**
 * Without this, Kotlin would emit Map<String, ? extends Object> and similar wildcard types in the
 * Java signatures of these methods, and Retrofit refuses parameter types that contain wildcards
 * when it parses the interface.
 */
@JvmSuppressWildcards
interface MelteToApiServices {
    /**
     * Sends the same form post as createApiCall, but the reply is parsed into an untyped Any, so
     * callers get whatever structure the configured converter produces rather than a BaseResponse.
     */
    @FormUrlEncoded
    @POST("api")
    @Headers("Cache-Control: no-cache")
    fun createApiCallAny(
        @Header("Authorization") authorization: String,
        @FieldMap map: Map<String, Any?>
    ): Observable<Any>

    @FormUrlEncoded
    @POST("api")
    @Headers("Cache-Control: no-cache")
    fun createApiCall(
        @Header("Authorization") authorization: String,
        @FieldMap map: Map<String, Any?>
    ): Observable<BaseResponse>

    /**
     * Retrofit writes one params[notificationMethods] field per list element. For example, ["sms",
     * "email"] yields two fields with the same name, and an empty list adds none, alongside the
     * fields taken from map.
     */
    @FormUrlEncoded
    @POST("api")
    @Headers("Cache-Control: no-cache")
    fun createNotificationApiCall(
        @Header("Authorization") authorization: String,
        @FieldMap map: Map<String, Any?>,
        @Field("params[notificationMethods]") notificationMethods: List<String>
    ): Observable<BaseResponse>

    @Multipart
    @POST("api")
    @Headers("Cache-Control: no-cache")
    fun createMultipartApiCall(
        @Header("Authorization") authorization: String,
        @Part("action") action: RequestBody,
        @Part("sequence") sequence: RequestBody,
        @Part("applicationKey") applicationKey: RequestBody,
        @Part("params[userId]") userId: RequestBody,
        @Part("params[token]") token: RequestBody,
        @Part image: MultipartBody.Part
    ): Observable<BaseResponse>

    /**
     * Coroutine form of createApiCall. It suspends until the reply is parsed, and Retrofit throws
     * an HttpException when the status is not 2xx.
     */
    @POST("api")
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    suspend fun createApiCallSuspend(
        @Header("Authorization") authorization: String,
        @FieldMap map: Map<String, Any?>
    ): BaseResponse

    /**
     * Returns the parsed body untyped, the coroutine counterpart of createApiCallAny.
     */
    @POST("api")
    @FormUrlEncoded
    @Headers("Cache-Control: no-cache")
    suspend fun createApiCallSuspend2(
        @Header("Authorization") authorization: String,
        @FieldMap map: Map<String, Any?>
    ):Any

    @GET("https://www.facebook.com/tr")
    suspend fun facebookEventCall(
        @QueryMap(encoded = true) parameters: Map<String, String>?,
    ): ResponseBody

    companion object Factory {
        /** The name some screens use for this factory */
        val Factory_2 get() = this

        /**
         * Holds the cached proxy. The field is public, so assigning another instance makes
         * create() return that instance, and assigning null makes the next create() build a new
         * proxy.
         */
        var melteToApiServices: MelteToApiServices? = null

        /**
         * Builds the proxy from RetrofitConfig.getRetrofitBuild() only while the cache is null,
         * then returns the cached instance from then on.
         */
        private fun create(): MelteToApiServices {
            if (melteToApiServices == null) {
                melteToApiServices =
                    RetrofitConfig.getRetrofitBuild().create(MelteToApiServices::class.java)
            }
            return melteToApiServices!!
        }

        /**
         * Reads the action name back out of map["action"], so the map must carry that key as a
         * String. A missing key or another type throws a cast exception before any request is
         * made. The wrappers pass in what createRequestMap returned for their action. isSetToken
         * is forwarded to the second createRequestMap call here. The header is "Basic " plus the
         * Base64 of the literal credential pair, and NO_WRAP keeps a line break out of the header
         * value.
         */
        fun createBaseApiObservable(
            map: Map<String, Any?>,
            isSetToken: Boolean = true
        ): Observable<BaseResponse> {
            return create().createApiCall(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap(
                    map["action"] as String,
                    map,
                    isSetToken
                ).serializeToRetrofitQueryMap()
            )
        }

        /**
         * Works like createBaseApiObservable and needs the same "action" entry, but it always
         * passes true for isSetToken and suspends instead of returning an Observable.
         */
        suspend fun createBaseApiSuspend(
            map: Map<String, Any?>,
        ): BaseResponse {
            return create().createApiCallSuspend(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap(
                    map["action"] as String,
                    map,
                    true
                ).serializeToRetrofitQueryMap()
            )
        }

        /**
         * Takes no path through createRequestMap, so the caller must fill map itself. map needs
         * RequestBody values under "applicationKey", "params[userId]" and "params[token]", and a
         * MultipartBody.Part under "params[image]". A missing key or a wrong type throws a cast
         * exception. The same action body is sent as both the action part and the sequence part.
         */
        fun createMultipartApiObservable(
            action: RequestBody,
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return create().createMultipartApiCall(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                action,
                action,
                map["applicationKey"] as RequestBody,
                map["params[userId]"] as RequestBody,
                map["params[token]"] as RequestBody,
                map["params[image]"] as MultipartBody.Part
            )
        }

        /**
         * The deviceCode comes from the "pref_notification_reg_id" preference and is an empty
         * string when nothing was stored under that key. device_os is always "android".
         */
        fun createLoginApiObservable(
            userName: String,
            password: String,
            appVersion: String,
            appBundleId: String,
            deviceVersion: String
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("authorize", mapOf(
                "params[email]" to userName,
                "params[password]" to password,
                "params[device_os]" to "android",
                "params[app_version]" to appVersion,
                "params[app_bundle_id]" to appBundleId,
                "params[device_version]" to deviceVersion,
                "params[deviceCode]" to Prefs.getString(
                    "pref_notification_reg_id",
                    ""
                )
            )))
        }

        /**
         * Sends the same device fields as login but no credentials, under the
         * "initiate-guest-access" action.
         */
        fun createGuestLoginApiObservable(
            appVersion: String,
            appBundleId: String,
            deviceVersion: String
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("initiate-guest-access", mapOf(
                "params[device_os]" to "android",
                "params[app_version]" to appVersion,
                "params[app_bundle_id]" to appBundleId,
                "params[device_version]" to deviceVersion,
                "params[deviceCode]" to Prefs.getString(
                    "pref_notification_reg_id",
                    ""
                )
            )))
        }

        fun createRegistrationApiObservable(
            firstName: String,
            lastName: String,
            email: String,
            phone: String,
            salutation: String,
            password: String,
            membershipId: String?,
            subscribeNews: Int,
            appVersion: String,
            appBundleId: String,
            deviceVersion: String,
            location: Location?
        ): Observable<BaseResponse> {
            // The map is built mutable so the optional entries below can be added. toMap() then
            // hands on a read-only copy. subscribeNews goes out as an Int, for example 1, and the
            // later serialization step turns it into text.
            return createBaseApiObservable(NetworkUtils.createRequestMap("registration", mutableMapOf(
                "params[firstName]" to firstName,
                "params[lastName]" to lastName,
                "params[email]" to email,
                "params[phone]" to phone,
                "params[salutation]" to salutation,
                "params[password]" to password,
                "params[subscription_agreement]" to subscribeNews,
                "params[device_os]" to "android",
                "params[app_version]" to appVersion,
                "params[app_bundle_id]" to appBundleId,
                "params[device_version]" to deviceVersion
            ).apply {
                // The location entries are added only when a Location is given. Both coordinates
                // are turned into strings, for example a latitude of 51.5 becomes "51.5".
                if (location != null) {
                    put("params[location][latitude]", "${location.latitude}")
                    put("params[location][longitude]", "${location.longitude}")
                }
                // The membershipId entry is left out when membershipId is null or empty, so the
                // server never receives an empty membership value.
                if (!membershipId.isNullOrEmpty()) {
                    put("params[membershipId]", membershipId)
                }
            }.toMap()))
        }

        fun createRegistrationOrLoginWithSocialApiObservable(
            firstName: String,
            lastName: String,
            email: String?,
            oauthSource: String,
            userId: String,
            deviceCode: String
        ): Observable<BaseResponse> {
            // A null email, which a social login may not provide, is sent as an empty string so
            // that the key is always present.
            return createBaseApiObservable(NetworkUtils.createRequestMap("authorize-by-oauth-id", mapOf(
                "params[firstName]" to firstName,
                "params[lastName]" to lastName,
                "params[email]" to (email ?: ""),
                "params[oauthSource]" to oauthSource,
                "params[userId]" to userId,
                "params[deviceCode]" to deviceCode
            )))
        }

        fun createRestorePasswordApiObservable(
            email: String
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("restore-password", mapOf(
                "params[email]" to email
            )))
        }

        /**
         * params[sequence] is a fixed label. A null code becomes an empty string, while token,
         * appVersion, appBundleId and deviceVersion are put in as given, nulls included, for the
         * base serialization step to handle.
         */
        suspend fun createVerifyApiSuspend(
            token: String?,
            code: String?,
            appBundleId: String?,
            deviceVersion: String?,
            appVersion: String?,
        ): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("validate-verification-code", mapOf(
                "params[sequence]" to "api-test-validate-verification-code-",
                "params[verification_token]" to token,
                "params[code]" to (code ?: ""),
                "params[device_os]" to "android",
                "params[app_version]" to appVersion,
                "params[app_bundle_id]" to appBundleId,
                "params[device_version]" to deviceVersion,
                "params[deviceCode]" to Prefs.getString(
                    "pref_notification_reg_id",
                    ""
                )
            )))
        }

        /**
         * Builds the same map as createVerifyApiSuspend without params[code], and uses its own
         * sequence label and action.
         */
        suspend fun createResendApiSuspend(
            token: String?,
            appBundleId: String?,
            deviceVersion: String?,
            appVersion: String?,
        ): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("resend-verification-code", mapOf(
                "params[sequence]" to "api-test-resend-verification-code-",
                "params[verification_token]" to token,
                "params[device_os]" to "android",
                "params[app_version]" to appVersion,
                "params[app_bundle_id]" to appBundleId,
                "params[device_version]" to deviceVersion,
                "params[deviceCode]" to Prefs.getString(
                    "pref_notification_reg_id",
                    ""
                )
            )))
        }

        /**
         * Passes the caller's map through unchanged. getDepartments below builds a fixed query for
         * the same action.
         */
        suspend fun createDepartmentApiSuspend(
            map: Map<String, Any?>
        ): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("get-departments", map))
        }

        suspend fun getDepartments(
            storeId: String?,
            pageNumber: Int,
            mode: String?,
        ): BaseResponse {
            // Always asks for pages of 100 items, with product quantities counted and limited to
            // items in stock, sorted by sortOrder in descending order. For example, pageNumber 2
            // requests the second block of up to 100 departments.
            var map = mapOf(
                "params[storeId]" to storeId,
                "params[confines][page]" to pageNumber,
                "params[confines][perPage]" to 100,
                "params[calcProductsQuantity]" to 1,
                "params[inStockProductsQuantity]" to 1,
                "params[mode]" to mode,
                "params[sort][0][direction]" to "desc",
                "params[sort][0][column]" to "sortOrder"
            )
            val request = NetworkUtils.createRequestMap("get-departments", map)
            // Takes params[token] out of the map built for this call before it is handed to
            // createBaseApiSuspend. getStoreBannersSuspend, getPartnerSettings, getPartnerSocials,
            // getStore, getStoreSuspendGeneric and getStoreSettings do the same.
            request.remove("params[token]")
            return createBaseApiSuspend(
                request
            )
        }

        suspend fun getStoreBannersSuspend(
            storeId: String?,
            departmentId: String?,
        ): BaseResponse {
            var map: HashMap<String, Any?> = hashMapOf()
            map["params[storeId]"] = storeId
            // The department filter is added only when departmentId is given. params[multiple] is
            // always sent as true.
            if (departmentId != null) map["params[departmentId]"] = departmentId
            map["params[multiple]"] = true
            val request = NetworkUtils.createRequestMap("get-store-banners", map)
            request.remove("params[token]")
            return createBaseApiSuspend(
                request
            )
        }

        suspend fun getProducts(
            storeId: String?,
            departmentId: String?,
            pageNumber: Int,
            direction: String? = null,
            column: String? = null,
            pageSize: Int,
            categoryId: String? = null,
            hasSale: Int? = null,
            mode: String? = null
        ): BaseResponse {
            // storeId, page, page size and params[forPBTA] = 1 are always sent. mode, departmentId
            // and hasSale are added only when they are non-null. direction and column are not
            // placed in the map.
            var map: HashMap<String, Any?> = hashMapOf()
            map["params[storeId]"] = storeId
            if (mode != null) map["params[mode]"] = mode
            if(departmentId != null) map["params[departmentId]"] = departmentId
            map["params[confines][page]"] = pageNumber
            map["params[confines][perPage]"] = pageSize
            map["params[forPBTA]"] = 1
            if (hasSale != null) map["params[hasSale]"] = hasSale
            // categoryId is skipped both when it is null and when it is empty. getProductsTag
            // below skips it only when it is null.
            if (!categoryId.isNullOrEmpty()) map["params[categoryId]"] = categoryId
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("get-store-products", map)
            )
        }

        suspend fun getProductsTag(
            storeId: String?,
            departmentId: String?,
            pageNumber: Int,
            tag: String? = null,
            direction: String? = null,
            column: String? = null,
            pageSize: Int,
            categoryId: String? = null,
            availableModel: String? = null
        ): BaseResponse {
            // availableModel is sent under the params[mode] key, and the tag filter is added only
            // when tag is non-null. Otherwise this builds the same product query as getProducts
            // for the same action.
            var map: HashMap<String, Any?> = hashMapOf()
            map["params[storeId]"] = storeId
            if (availableModel != null) map["params[mode]"] = availableModel
            if(departmentId != null) map["params[departmentId]"] = departmentId
            if(tag != null) map["params[tag]"] = tag
            map["params[confines][page]"] = pageNumber
            map["params[confines][perPage]"] = pageSize
            map["params[forPBTA]"] = 1
            if (categoryId != null) map["params[categoryId]"] = categoryId
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("get-store-products", map)
            )
        }

        suspend fun getStoreWidgets(
            storeId: String?,
            mode: String?,
        ): BaseResponse {
            // Both keys are always present, even when storeId or mode is null.
            val map = mapOf(
                "params[storeId]" to storeId,
                "params[mode]" to mode
            )
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("get-store-widgets", map)
            )
        }

        /**
         * This helper and the one-line helpers that follow only attach their action name to the
         * caller's map. Every other field comes from the caller or from createRequestMap.
         */
        suspend fun createSetProductToCartApiSuspend(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("set-product-to-cart", map))
        }

        suspend fun getStoresListSuspend(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("get-stores", map))
        }

        suspend fun setCartOrderShippingInfo(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("set-cart-order-shipping-info", map))
        }

        suspend fun canCartSwitchToMode(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("can-cart-switch-to-mode", map))
        }

        suspend fun removeProductFromCartApiSuspend(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("remove-product-from-cart", map))
        }

        suspend fun getAvailableDeliveryPeriods(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("get-available-delivery-periods", map)
            )
        }

        suspend fun createGetCartApiSuspend(map: MutableMap<String, Any?>): BaseResponse {
            // Writes params[singleOrder] = 1 into the caller's own map, so the caller sees that
            // entry after the call. A read-only map cannot be passed here.
            map["params[singleOrder]"] = 1
            return createBaseApiSuspend(NetworkUtils.createRequestMap("get-cart", map))
        }

        suspend fun setCartRelatedOrder(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("set-cart-related-order", map))
        }

        /**
         * Posts the request map straight to the untyped endpoint, with no
         * serializeToRetrofitQueryMap step and no check for an "action" entry. The reply comes
         * back as Any rather than as a BaseResponse.
         */
        suspend fun createGetCustomerSavedAddressesApiSuspend(map: Map<String, Any?>): Any {
            return create().createApiCallSuspend2(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-customer-saved-addresses", map)
            )
        }

        suspend fun setCartOrderPickupInfo(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("set-cart-order-pickup-info", map))
        }

        suspend fun setCartOrderDeliveryInfo(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("set-cart-order-delivery-info", map))
        }

        suspend fun getCardReceipt(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("get-cart-receipt", map))
        }

        suspend fun removeUnsupportedProducts(): BaseResponse {
            // Sends an empty map, so the request carries only what createRequestMap adds for this
            // action.
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("remove-unsupported-products", HashMap<String, Any?>())
            )
        }

        suspend fun setCartShippingRate(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("set-cart-shipping-rate", map))
        }

        fun createRecognizeProductsApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("recognize-product", map))
        }

        fun createGetProfileApiObservable(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("get-profile", map))
        }

        suspend fun createGetProfileApiSuspend(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(NetworkUtils.createRequestMap("get-profile", map))
        }

        suspend fun createGetAvailablePickupPeriods(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("get-available-pickup-periods", map)
            )
        }

        fun createSetProfileApiObservable(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-profile", map))
        }

        fun createSetProfileImageApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            // The action is wrapped as a text/plain body. createMultipartApiObservable sends it as
            // both the action part and the sequence part. The other parts, including the image,
            // must already be in map.
            return createMultipartApiObservable(
                "set-profile".toRequestBody("text/plain".toMediaTypeOrNull()),
                map
            )
        }

        fun createGetCartApiObservable(map: MutableMap<String, Any?>): Observable<BaseResponse> {
            // Like createGetCartApiSuspend, this writes params[singleOrder] = 1 into the caller's
            // map before sending.
            map["params[singleOrder]"] = 1
            return createBaseApiObservable(NetworkUtils.createRequestMap("get-cart", map))
        }

        fun createSetCartCustomerBirthday(map: MutableMap<String, Any?>): Observable<BaseResponse> {
            // Also adds params[singleOrder] = 1 to the caller's map, so the birthday is set on the
            // cart in that mode.
            map["params[singleOrder]"] = 1
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-cart-customer-birthday", map))
        }

        fun createAddProductToCartApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("add-product-to-cart", map))
        }

        fun createSetProductToCartApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-product-to-cart", map))
        }

        fun createRemoveUserSavedCardApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("remove-customer-saved-card", map)
            )
        }

        fun createSaveUserAddressApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("save-customer-address", map))
        }

        fun createRemoveUserSavedAddressApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("remove-customer-address", map))
        }

        fun createRemoveProductFromCartApiObservable(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("remove-product-from-cart", map))
        }

        fun createGetCustomerSavedAddressesApiObservable(
            map: Map<String, Any?>
        ): Observable<Any> {
            // This and the other helpers that return Observable<Any> post the request map directly
            // through createApiCallAny, without the serializeToRetrofitQueryMap step, so callers
            // parse the untyped reply themselves.
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-customer-saved-addresses", map)
            )
        }

        fun createSetCartOrderAddress(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-cart-address", map))
        }

        fun createSetCartCustomerInfo(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-cart-customer-info", map))
        }

        fun createGetAvailableDeliveryPeriods(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("get-available-delivery-periods", map)
            )
        }

        fun createSetAvailableDeliveryPeriod(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("set-cart-order-delivery-period", map)
            )
        }

        fun createSetAvailablePickupPeriod(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("set-cart-order-pickup-period", map)
            )
        }

        fun createSetCartOrderRushDelivery(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-cart-rush-delivery", map))
        }

        fun createUnsetCartOrderRushDelivery(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("unset-cart-order-rush-delivery", map)
            )
        }

        fun createSetCartOrderNotificationMethods(
            map: Map<String, Any?>,
            notificationMethods: List<String>
        ): Observable<BaseResponse> {
            // notificationMethods is kept apart from map so that Retrofit can repeat it as one
            // form field per method. The rest of the request goes through createRequestMap only
            // once.
            return create().createNotificationApiCall(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("set-cart-notification-methods", map),
                notificationMethods
            )
        }

        fun createGetPossibleReplacementTypes(map: Map<String, Any?>): Observable<Any> {
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-possible-replacement-types", map)
            )
        }

        fun createSetPossibleReplacementTypes(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("set-cart-product-replacement-type", map)
            )
        }

        fun createSetNoteToCartProduct(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(NetworkUtils.createRequestMap("set-note-to-cart-product", map))
        }

        fun createGetPossibleReplacements(map: Map<String, Any?>): Observable<Any> {
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-possible-replacements", map)
            )
        }

        fun createSetCartProductReplacement(map: Map<String, Any?>): Observable<Any> {
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("set-cart-product-replacement", map)
            )
        }

        fun createGetCustomerSavedCards(map: Map<String, Any?>): Observable<Any> {
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-customer-saved-cards", map)
            )
        }

        fun createSetDeviceNotificationToken(
            map: Map<String, Any?>
        ): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("set-device-code", map)
            )
        }

        fun createGetOrderInfo(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("get-order-info", map)
            )
        }

        fun createGetCustomerOrderHistory(map: Map<String, Any?>): Observable<Any> {
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-customer-order-history", map)
            )
        }

        fun createGetCustomerCurrentOrder(map: Map<String, Any?>): Observable<Any> {
            return create().createApiCallAny(
                "Basic ${Base64.encodeToString("API_USER:API_PASSWORD".toByteArray(), Base64.NO_WRAP)}",
                NetworkUtils.createRequestMap("get-customer-current-orders", map)
            )
        }

        fun getAppVersion(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("get-app-version", map)
            )
        }

        fun reorderOrder(map: Map<String, Any?>): Observable<BaseResponse> {
            return createBaseApiObservable(
                NetworkUtils.createRequestMap("reorder-order", map)
            )
        }

        suspend fun getPartnerSettingsSuspend(): BaseResponse {
            // Takes no input. It sends the "get-partner-settings" action built from an empty map,
            // with params[token] removed.
            val request = NetworkUtils.createRequestMap("get-partner-settings", HashMap<String, Any?>())
            request.remove("params[token]")
            return createBaseApiSuspend(
                request
            )
        }

        fun getPartnerSettings(map: Map<String, Any?>): Observable<BaseResponse> {
            val request = NetworkUtils.createRequestMap("get-partner-settings", map)
            request.remove("params[token]")
            return createBaseApiObservable(
                request
            )
        }

        fun getPartnerSocials(map: Map<String, Any?>): Observable<BaseResponse> {
            val request = NetworkUtils.createRequestMap("get-partner-socials", map)
            request.remove("params[token]")
            return createBaseApiObservable(
                request
            )
        }

        fun getStore(map: Map<String, Any?>): Observable<BaseResponse> {
            val request = NetworkUtils.createRequestMap("get-store", map)
            request.remove("params[token]")
            return createBaseApiObservable(
                request
            )
        }

        suspend fun getStoreSuspendGeneric(map: Map<String, Any?>): BaseResponse {
            val request = NetworkUtils.createRequestMap("get-store", map)
            request.remove("params[token]")
            return createBaseApiSuspend(
                request
            )
        }

        fun getStoreSettings(map: Map<String, Any?>): Observable<BaseResponse> {
            val request = NetworkUtils.createRequestMap("get-store-settings", map)
            request.remove("params[token]")
            return createBaseApiObservable(
                request
            )
        }

        suspend fun getStoreSettingsSuspend(
            storeID: String?,
            isBaseApp: Boolean,
        ): BaseResponse {
            // The request holds only the store id. isBaseApp is not placed in the map.
            val map = mapOf("params[storeId]" to storeID)
            val request = NetworkUtils.createRequestMap("get-store-settings", map)
            request.remove("params[token]")
            return createBaseApiSuspend(
                request
            )
        }

        suspend fun getPartnerMarketingIds(map: Map<String, Any?>): BaseResponse {
            return createBaseApiSuspend(
                NetworkUtils.createRequestMap("get-partner-marketing-ids", map)
            )
        }

        /**
         * Goes through the cached proxy like every other helper, but reaches the external URL with
         * the query map as given and returns the raw ResponseBody unparsed.
         */
        suspend fun facebookEventCall(parameters: Map<String, String>): ResponseBody {
            return create().facebookEventCall(parameters)
        }

    }
}
