package com.galtadex.melteto.model.orderModels

/** One tax of a receipt. */
data class TaxModel(
    val title: String? = null,
    val amount: String? = null
)
