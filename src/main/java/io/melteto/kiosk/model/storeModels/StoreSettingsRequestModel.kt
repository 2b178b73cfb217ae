/*
 * Parcelable request for one store's settings, with mode defaulting to pickup.
 */
package io.melteto.kiosk.model.storeModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreSettingsRequestModel(
    var storeId: String,
    var mode: String = "pickup"
) : Parcelable
