package com.galtadex.melteto.firebace

import android.util.Log
import com.galtadex.melteto.model.cartModels.CartInfo

/**
 * Stand-in for the app's analytics reporting (Firebase Analytics, which is not part of this build):
 * it writes the events it is given to the log.
 */
class AnalyticsUtility {
    fun viewCart(cartInfo: CartInfo) = log("view_cart", cartInfo)

    fun initiateCheckout(cartInfo: CartInfo) = log("begin_checkout", cartInfo)

    private fun log(event: String, cartInfo: CartInfo) {
        // Output reads like "view_cart: 3 items, 12.5 USD". Any null field prints as the text
        // null.
        Log.i("Analytics", "$event: ${cartInfo.totalCount} items, ${cartInfo.totalPrice} ${cartInfo.currency}")
    }
}
