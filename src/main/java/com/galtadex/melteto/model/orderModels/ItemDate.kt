/*
 * One selectable day with its optional hour periods and today and selected flags.
 */
package com.galtadex.melteto.model.orderModels

data class ItemDate(
    val date: String,
    var title: String,
    var description: String,
    var oneHourPeriods: MutableList<OneHourPeriods>? = null,
    var isToday: Boolean = false,
    var isSelected: Boolean = false
)
