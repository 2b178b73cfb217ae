/*
 * Parcelable request naming a store, its confines and an order mode, which is pickup unless set.
 */
package io.melteto.kiosk.model.storeModels

import android.os.Parcelable
import io.melteto.kiosk.model.ConfinesModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreDetailsRequestModel(
    var storeId: String,
    var confines: ConfinesModel,
    var mode: String = "pickup"
) : Parcelable
