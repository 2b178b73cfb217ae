/*
 * Carries recognized products plus the last selected and requested modes; every field may be null.
 */
package com.galtadex.melteto.presentation.store_details_main_tabs.state

import io.melteto.models.models.productModels.RecognizeProductModel

data class UnsupportedProductsState(
    val recognizeProductModel: List<RecognizeProductModel>?,
    val lastSelectedMode: String?,
    val requestedMode: String?
)
