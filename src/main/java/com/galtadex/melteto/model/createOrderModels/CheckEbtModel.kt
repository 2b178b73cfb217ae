/*
 * Groups storeId, cartNumber and amount as text; none of them has a default.
 */
package com.galtadex.melteto.model.createOrderModels

data class CheckEbtModel(
    val storeId: String,
    val cartNumber: String,
    val amount: String
)
