/*
 * Holds a delivery date and a time period as plain strings.
 */
package com.galtadex.melteto.model.orderModels

data class RushDeliveryModel(
    val delivery_date: String? = null,
    val delivery_time_period: String? = null
)
