/*
 * Wraps the cart network calls in suspend functions that each return a ResultOf, and treats a
 * response result of exactly 1 as success. On success the untyped response data, or its "cart"
 * entry, goes through the shared gson as a JSON round trip to become a typed model. Any other
 * outcome becomes a Failure carrying the server's result code and errors where they are available.
 * getCart, getCartReceipt and removeUnsupportedProducts turn thrown exceptions into Failures,
 * while changeItemCountFromCart and removeProductFromCart let them reach the caller.
 */
package com.galtadex.melteto.data.data_source.cart

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import io.melteto.models.models.productModels.RecognizeProductModel

class CartRemoteDataSource {

    /**
     * The application-wide Gson instance, used only to serialize the loosely typed response data
     * and parse it back into model classes.
     */
    private val gson = MelteToApplication.gson

    suspend fun getCart(): com.galtadex.melteto.data.data_source.base.ResultOf<com.galtadex.melteto.model.cartModels.CartInfo> {

        // A thrown exception becomes a null response, so it ends in the Failure branch below with
        // null result and errors, and the exception itself is dropped.
        val response: BaseResponse? = try {
            MelteToApiServices.createGetCartApiSuspend(
                mutableMapOf(
                    "params[token]" to MelteToPrefs.getAccessToken()
                )
            )
        } catch (e: Exception) {
            null
        }

        // Only result == 1 succeeds; a null response or any other code, such as 0, goes to
        // Failure. The parsing below sits outside the try, so an exception while parsing still
        // propagates.
        return if (response?.result == 1) {
            // Here the whole data object is parsed as CartInfo, whereas the add and remove calls
            // parse only data["cart"].
            com.galtadex.melteto.data.data_source.base.ResultOf.Success(
                gson.fromJson(
                    gson.toJson(response.data),
                    object :
                        TypeToken<com.galtadex.melteto.model.cartModels.CartInfo>() {}.type
                ) as com.galtadex.melteto.model.cartModels.CartInfo
            )
        } else {
            com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                response?.result,
                response?.errors
            )
        }
    }

    /**
     * @param replaceStore <code>true</code> — передаётся на сервер как params[force]
     */
    suspend fun changeItemCountFromCart(
        product: RecognizeProductModel,
        replaceStore: Boolean,
        mode: String? = null,
        unitMode: String
    ): com.galtadex.melteto.data.data_source.base.ResultOf<com.galtadex.melteto.model.cartModels.CartInfo> {

        // The quantity is read from the model at call time rather than passed as an argument, so
        // the count to send must already be set on the product.
        val quantityInCart = product.quantityInCart

        val productId = product.id
        val modificationId = product.modification?.id

        // replaceStore is sent as 1 or 0; unitMode is always included, unlike mode and
        // modificationId, which are added only when present.
        val params = hashMapOf(
            "params[token]" to MelteToPrefs.getAccessToken(),
            "params[storeProductId]" to productId,
            "params[quantity]" to quantityInCart,
            "params[unit_mode]" to unitMode,
            "params[force]" to if (replaceStore) 1 else 0
        )

        // A null or empty modification id adds no key at all; for example "" leaves params without
        // modificationId.
        if (modificationId.isNullOrEmpty().not()) {
            params["params[modificationId]"] = modificationId!!
        }

        // mode is added only when non-null, so a null mode sends no mode key.
        if (mode != null) {
            params["params[mode]"] = mode
        }


        // This call is not wrapped in try, so network or parsing exceptions reach the caller.
        val response = MelteToApiServices.createSetProductToCartApiSuspend(params)

        return when (response.result) {
            1 -> {
                // On success the cart comes from the "cart" entry of data, not from data itself.
                com.galtadex.melteto.data.data_source.base.ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(response.data["cart"]),
                        object :
                            TypeToken<com.galtadex.melteto.model.cartModels.CartInfo>() {}.type
                    ) as com.galtadex.melteto.model.cartModels.CartInfo
                )
            }
            // Code 0 and every other non-1 code build the same Failure, including the single error
            // field as well as errors.
            0 -> {
                com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                    response.result,
                    response.errors,
                    response.error
                )
            }
            else -> {
                com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                    response.result,
                    response.errors,
                    response.error
                )
            }
        }
    }

    /**
     * Identifies the cart line by product id plus an optional non-empty modification id; no
     * quantity is sent.
     */
    suspend fun removeProductFromCart(item: RecognizeProductModel): com.galtadex.melteto.data.data_source.base.ResultOf<com.galtadex.melteto.model.cartModels.CartInfo> {

        val productId = item.id
        val modificationId = item.modification?.id

        val params = hashMapOf(
            "params[token]" to MelteToPrefs.getAccessToken(),
            "params[storeProductId]" to productId
        )

        if (modificationId.isNullOrEmpty().not()) {
            params["params[modificationId]"] = modificationId!!
        }


        // As in changeItemCountFromCart, exceptions from this call are not caught here.
        val response = MelteToApiServices.removeProductFromCartApiSuspend(params)

        return when (response.result) {
            1 -> {
                com.galtadex.melteto.data.data_source.base.ResultOf.Success(
                    gson.fromJson(
                        gson.toJson(response.data["cart"]),
                        object :
                            TypeToken<com.galtadex.melteto.model.cartModels.CartInfo>() {}.type
                    ) as com.galtadex.melteto.model.cartModels.CartInfo
                )
            }
            else -> {
                // Unlike changeItemCountFromCart, this Failure omits response.error.
                com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                    response.result,
                    response.errors
                )
            }
        }
    }

    suspend fun getCartReceipt(mode: String?): com.galtadex.melteto.data.data_source.base.ResultOf<com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt> {
        // mode is put in the map even when null, unlike changeItemCountFromCart, which leaves the
        // key out. newFormat is fixed at 1.
        val params = mutableMapOf(
            "params[token]" to MelteToPrefs.getAccessToken(),
            "params[newFormat]" to 1,
            "params[mode]" to mode
        )
        // The try covers both the call and the parsing, so any exception is returned as a Failure
        // instead of being thrown.
        return try {
            val response = MelteToApiServices.getCardReceipt(
                params
            )

            when (response.result) {
                1 -> {
                    com.galtadex.melteto.data.data_source.base.ResultOf.Success(
                        gson.fromJson(
                            gson.toJson(response.data),
                            object :
                                TypeToken<com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt>() {}.type
                        ) as com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt
                    )
                }
                else -> {
                    // Only the errors are kept; the result code is not passed on.
                    com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                        errors = response.errors
                    )
                }
            }

        } catch (e: Exception) {
            com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                errors = null,
                throwable = e
            )
        }
    }

    suspend fun removeUnsupportedProducts(): com.galtadex.melteto.data.data_source.base.ResultOf<com.galtadex.melteto.model.orderModels.ResponseRemoveUnsupportedProducts> {
        return try {

            // No parameter map is built here, so no token from MelteToPrefs is attached by this
            // method.
            val response = MelteToApiServices.removeUnsupportedProducts()

            when (response.result) {
                1 -> {
                    com.galtadex.melteto.data.data_source.base.ResultOf.Success(
                        gson.fromJson(
                            gson.toJson(response.data),
                            object :
                                TypeToken<com.galtadex.melteto.model.orderModels.ResponseRemoveUnsupportedProducts>() {}.type
                        ) as com.galtadex.melteto.model.orderModels.ResponseRemoveUnsupportedProducts
                    )
                }
                else -> {
                    com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                        errors = response.errors
                    )
                }
            }

        } catch (e: Exception) {
            // Errors are null here, and the exception is carried as throwable for the caller to
            // inspect.
            com.galtadex.melteto.data.data_source.base.ResultOf.Failure(
                errors = null,
                throwable = e
            )
        }
    }
}
