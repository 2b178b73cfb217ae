/*
 * Stores query carrying confines, a status and an Int showUnlistedOnMarketplace flag that defaults
 * to 1.
 */
package io.melteto.kiosk.model.storeModels

import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.StatusModel

data class StoresRequestModel(
    var confines: ConfinesModel,
    val status: StatusModel,
    val showUnlistedOnMarketplace: Int = 1
)
