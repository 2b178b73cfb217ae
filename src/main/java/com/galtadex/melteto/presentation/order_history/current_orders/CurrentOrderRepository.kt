/*
 * Asks the backend to link the cart to a given order. The order id is sent under the form key
 * "params[orderId]", and a null id is sent as an empty string. Because the function suspends, it
 * must be called from a coroutine.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import com.galtadex.melteto.base.model.BaseResponse
import com.galtadex.melteto.base.net.config.MelteToApiServices
import java.util.HashMap

class CurrentOrderRepository {

    suspend fun setCartRelatedOrderID(orderId: String?) : BaseResponse {
        val params : MutableMap<String, Any> = HashMap()
        params["params[orderId]"] = orderId ?: ""
        return MelteToApiServices.Factory.setCartRelatedOrder(params)
    }

}
