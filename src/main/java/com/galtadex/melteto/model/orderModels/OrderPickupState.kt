/*
 * Mutable pickup-selection state: the date and hour lists, plus the current choices, null until
 * set.
 */
package com.galtadex.melteto.model.orderModels

data class OrderPickupState(
    var hourPeriodList: ArrayList<OneHourPeriods> = arrayListOf(),
    var dateItemList: ArrayList<ItemDate> = arrayListOf(),
    var selectedDate: ItemDate? = null,
    var selectedHourPeriod: OneHourPeriods? = null
)
