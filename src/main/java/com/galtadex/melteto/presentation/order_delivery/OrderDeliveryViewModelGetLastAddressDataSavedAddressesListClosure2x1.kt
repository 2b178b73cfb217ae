/*
 * Subclasses TypeToken so Gson keeps the ArrayList<SavedAddressModel> element type, which erasure
 * would otherwise drop, when parsing a list.
 */
package com.galtadex.melteto.presentation.order_delivery

import com.google.gson.reflect.TypeToken
import com.galtadex.melteto.model.orderModels.SavedAddressModel

import java.util.ArrayList

class OrderDeliveryViewModelGetLastAddressDataSavedAddressesListClosure2x1 internal constructor() :
    TypeToken<ArrayList<SavedAddressModel>>()
