/*
 * Pairs the removed products with a cart; both are optional and default to null.
 */
package com.galtadex.melteto.model.orderModels

import com.galtadex.melteto.model.cartModels.CartInfo
import io.melteto.models.models.productModels.RecognizeProductModel

data class ResponseRemoveUnsupportedProducts(
    val removedProducts: List<RecognizeProductModel>? = null,
    val cart: CartInfo? = null
)
