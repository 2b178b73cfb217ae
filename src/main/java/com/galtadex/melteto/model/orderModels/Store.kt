package com.galtadex.melteto.model.orderModels

/** The store of an order in a receipt. */
data class Store(
    val id: String? = null,
    val title: String? = null,
    val address: String? = null,
    val phones: List<String>? = null
)
