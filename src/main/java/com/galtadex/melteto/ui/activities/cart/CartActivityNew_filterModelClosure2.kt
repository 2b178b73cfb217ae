/*
 * Builds a new FilterBaseModel on each call for the first page of suggested products. It asks for
 * 20 items starting at offset 0, with the total calculated.
 */
package com.galtadex.melteto.ui.activities.cart

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel

internal object CartActivityNew_filterModelClosure2 : () -> FilterBaseModel {
    override fun invoke(): FilterBaseModel {
        return FilterBaseModel(
            limit = 20,
            offset = 0,
            filter = FilterModel(type = "suggested"),
            calculateTotal = true
        )
    }
}
