/*
 * A callback contract for cart updates; both arguments are nullable, so implementers must handle
 * null.
 */
package com.galtadex.melteto.data.data_source.cart

import com.galtadex.melteto.model.cartModels.CartInfo

interface CartEventListener {
    fun onCartDataChanged(cartInfo: CartInfo?)
    fun onCartItemsCountChanged(productCount: Int?)
}
