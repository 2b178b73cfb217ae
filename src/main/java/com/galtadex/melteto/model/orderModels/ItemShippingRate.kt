/*
 * Wraps a shipping rate with an id and a mutable selection flag.
 */
package com.galtadex.melteto.model.orderModels

data class ItemShippingRate(
    var isSelected: Boolean,
    val id: String,
    val item: AvailableShippingRatesItem
)
