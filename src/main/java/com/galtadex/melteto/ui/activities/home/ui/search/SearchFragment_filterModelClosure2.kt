/*
 * Builds a new first-page request model on every call: at most 20 items from offset 0, an empty
 * filter, calculateTotal set.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel

object SearchFragment_filterModelClosure2 : () -> FilterBaseModel {
    override fun invoke(): FilterBaseModel {
        return FilterBaseModel(limit = 20,
            offset = 0,
            filter = FilterModel(), calculateTotal = true)
    }
}
