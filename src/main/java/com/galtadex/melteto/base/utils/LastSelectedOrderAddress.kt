package com.galtadex.melteto.base.utils

/** The address of the order that products are being added to (kept in the preferences as JSON). */
data class LastSelectedOrderAddress(
    val address: String?,
    val address2: String?,
    val lat: String,
    val lon: String
)
