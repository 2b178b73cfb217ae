/*
 * Mutable shipping form fields, all null at first; unlike the delivery state, the coordinates are
 * kept as strings.
 */
package com.galtadex.melteto.model.orderModels

data class OrderShippingState(
    var address1: String? = null,
    var address2: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var firstName: String? = null,
    var lastName: String? = null
)
