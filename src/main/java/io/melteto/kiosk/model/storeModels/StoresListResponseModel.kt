/*
 * Gson maps the JSON keys stores and availableModes onto a list of stores and a list of mode
 * strings.
 */
package io.melteto.kiosk.model.storeModels

import com.google.gson.annotations.SerializedName
import io.melteto.models.models.storeModels.StoreModel
import java.util.ArrayList

data class StoresListResponseModel(
    @SerializedName("stores")
    val stores: ArrayList<StoreModel>,
    @SerializedName("availableModes")
    val availableModes: ArrayList<String>
)
