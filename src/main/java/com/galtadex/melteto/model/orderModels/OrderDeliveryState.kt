/*
 * Mutable state of a delivery form: an address with Double coordinates, contact details, and three
 * notification toggles that start off. It also holds the ItemDate and OneHourPeriods lists, which
 * start empty, and the current picks, which are null until set.
 */
package com.galtadex.melteto.model.orderModels

data class OrderDeliveryState(
    var address1: String? = null,
    var address2: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var notificationMethodCallActive: Boolean = false,
    var notificationMethodSmsActive: Boolean = false,
    var notificationMethodEmailActive: Boolean = false,
    var dateItemList: ArrayList<ItemDate> = arrayListOf(),
    var hourPeriodList: ArrayList<OneHourPeriods> = arrayListOf(),
    var selectedDate: ItemDate? = null,
    var selectedHourPeriod: OneHourPeriods? = null
)
