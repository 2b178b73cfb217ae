package com.galtadex.melteto.model.createOrderModels

/** What an EBT card still holds. */
data class EbtBalance(
    val snapBalance: String? = null,
    val cashBalance: String? = null,
    val currency: String? = null
)
