package io.melteto.models.models.userModels

import java.io.Serializable

/** The address the customer chose last (kept in the preferences as JSON). */
data class AddressModel(
    var country: String? = null,
    var state: String? = null,
    var city: String? = null,
    var zipCode: String? = null,
    var addressLine: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
) : Serializable
