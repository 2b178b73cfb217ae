/*
 * Links an order by id to its delivery tariff and mode.
 */
package com.galtadex.melteto.model.cartModels

data class RelatedOrder(
    val id: String,
    val deliveryTariff: String,
    val mode:String
)
