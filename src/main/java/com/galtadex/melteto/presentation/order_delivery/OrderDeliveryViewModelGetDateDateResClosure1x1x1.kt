/*
 * Hands Gson the AvailableDeliveryModel type as a TypeToken subclass so JSON can be parsed into
 * that model.
 */
package com.galtadex.melteto.presentation.order_delivery

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.model.orderModels.AvailableDeliveryModel

class OrderDeliveryViewModelGetDateDateResClosure1x1x1 internal constructor() : TypeToken<AvailableDeliveryModel>()
