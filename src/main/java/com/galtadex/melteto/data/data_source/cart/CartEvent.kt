/*
 * A closed set of cart events, so a when over CartEvent can cover all four cases without an else
 * branch.
 */
package com.galtadex.melteto.data.data_source.cart

import com.galtadex.melteto.model.cartModels.CartInfo
import io.melteto.models.models.productModels.RecognizeProductModel

sealed class CartEvent{
    object RequiredUpdateData : CartEvent()
    data class CartInfoChanged(val cartInfo: CartInfo?): CartEvent()
    /**
     * productFromAnotherStore is false unless the sender sets it.
     */
    data class ProductNotAdded(val product: RecognizeProductModel, val productFromAnotherStore: Boolean = false): CartEvent()
    data class ProductNotRemoved(val product: RecognizeProductModel): CartEvent()
}
