/*
 * Holds the data a store tab renders: the store, selected mode, optional address and two colors.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.userModels.AddressModel

data class StoreTabDataState(
    var storeModel: StoreModel,
    var selectedMode: String,
    var addressModel: AddressModel?,
    val mainColor: Int, var linkColor: Int
)
