/*
 * Wraps the cart network source so that successful cart reads and changes are saved to
 * MelteToPrefs.cartInfo and announced on a single MutableStateFlow of CartEvent values. Failed
 * changes become ProductNotRemoved or ProductNotAdded events instead. Remove and count-change
 * calls also rewrite the passed product's in-cart quantities and hand a product to
 * LEProductApplication.instance.addProductToChartItems. Receipt, unsupported-product removal and
 * mode checks pass straight through without touching the flow or prefs.
 */
package com.galtadex.melteto.data.data_source.cart

import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.model.orderModels.ResponseGetCartReceipt
import com.galtadex.melteto.model.orderModels.ResponseRemoveUnsupportedProducts
import com.galtadex.melteto.model.storesModels.UnsupportedData

import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow

object CartRepository {

    private val remoteDataSource = CartRemoteDataSource()

    /**
     * Starts at null and, being a StateFlow, keeps only the latest event; emitting an event equal
     * to the current value does not notify collectors again.
     */
    private val events: MutableStateFlow<CartEvent?> = MutableStateFlow(null)

    /**
     * Returns the same MutableStateFlow instance that every method here writes to.
     */
    fun listenChanges() = events

    suspend fun canCartSwitchToMode(
        storeId: String,
        mode: String,
        latitude: Double?,
        longitude: Double?,
        addressLine: String?
    ) = OrderModeRemoteDataSource.canCartSwitchToMode(storeId, mode, latitude, longitude, addressLine)

    suspend fun getCart(): ResultOf<CartInfo> {

        return remoteDataSource.getCart().also {  result ->
            if (result is ResultOf.Success) {

                // Prefs are written before the event, so a collector reading MelteToPrefs.cartInfo
                // when the event arrives sees the new cart.
                MelteToPrefs.cartInfo = result.value

                events.value = CartEvent.CartInfoChanged(result.value)
            }
        }
    }

    /**
     * Stores a cart obtained elsewhere with the same prefs write and event as a successful
     * getCart, without a network call.
     */
    @Deprecated("Created for screens without architecture")
    fun setCart(cartInfo: CartInfo) {

        MelteToPrefs.cartInfo = cartInfo

        events.value = CartEvent.CartInfoChanged(cartInfo)
    }

    suspend fun removeItemFromCart(product: RecognizeProductModel): ResultOf<CartInfo> {
        return remoteDataSource.removeProductFromCart(product).also { result ->
            if (result is ResultOf.Success) {
                events.value = CartEvent.CartInfoChanged(result.value)

                // Reset the removed product's quantities
                product.apply {

                    // With a modification id only this line's quantity is subtracted, e.g.
                    // quantityFullInCart 5.0 and quantityInCart 2 leave 3.0; without one the full
                    // quantity drops to 0.0.
                    if (!product.modification?.id.isNullOrEmpty()) {
                        quantityFullInCart = quantityFullInCart - quantityInCart.toDouble()
                    } else {
                        quantityFullInCart = 0.0
                    }

                    quantityInCart = BigDecimal.ZERO
                }

                // Receives the product only after its quantities have been reset.
                LEProductApplication.instance.addProductToChartItems(product)

                MelteToPrefs.cartInfo = result.value
            } else if (result is ResultOf.Failure) {
                // On failure neither the product nor the prefs are changed.
                events.value = CartEvent.ProductNotRemoved(product)
            }
        }
    }

    suspend fun changeProductCount(product: RecognizeProductModel, replaceStore: Boolean, unitMode: String, mode: String? = null): ResultOf<CartInfo> {
        return remoteDataSource.changeItemCountFromCart(product, replaceStore, mode, unitMode).also { result ->

            if (result is ResultOf.Success) {
                // Any exception here is swallowed, so Success is still returned even if the
                // product update or the prefs write did not happen.
                try {

                    events.value = CartEvent.CartInfoChanged(result.value)

                    // Each temporary product with a matching id updates the passed product.
                    // quantityInCart is built from the text form of the double, e.g. 2.5 becomes
                    // BigDecimal("2.5").
                    result.value.temporaryProducts?.forEach { productUpdated -> // The same product but with updated properties (quantity)
                        if (productUpdated.id.equals(product.id)) {

                            // Update QuantityInCart
                            product.quantityInCart = BigDecimal(productUpdated.quantityFullInCart.toString())
                            product.quantityFullInCart = productUpdated.quantityFullInCart

                            LEProductApplication.instance.addProductToChartItems(productUpdated)
                        }
                    }

                    MelteToPrefs.cartInfo = result.value
                } catch (e: Exception) { }
            } else if (result is ResultOf.Failure) {
                // Only code 0 with the error text product-from-another-store, in any letter case,
                // sets the flag to true. return@also skips the plain ProductNotAdded below.
                if (result.code == 0) {
                    if (result.error.equals("product-from-another-store", true)) {
                        events.value = CartEvent.ProductNotAdded(product, true)
                        return@also
                    }
                }
                events.value = CartEvent.ProductNotAdded(product)
            }
        }
    }

    suspend fun getCartReceipt(mode: String): ResultOf<ResponseGetCartReceipt> {
        return remoteDataSource.getCartReceipt(mode)
    }

    suspend fun removeUnsupportedProducts(): ResultOf<ResponseRemoveUnsupportedProducts> {
        return remoteDataSource.removeUnsupportedProducts()
    }

    /**
     * Emits a null cart but leaves MelteToPrefs.cartInfo unchanged.
     */
    fun removeCartData() {

        events.value = CartEvent.CartInfoChanged(null)
    }

    /**
     * Tells collectors to reload their data; the cart itself is not touched.
     */
    fun productNotAdded() {

        events.value = CartEvent.RequiredUpdateData
    }
}
