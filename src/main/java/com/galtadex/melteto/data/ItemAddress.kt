/*
 * Serializable address entry with place id, coordinates and a mutable selection flag.
 */
package com.galtadex.melteto.data

import java.io.Serializable

data class ItemAddress(
    val addressLine: String?,
    val placeId: String?,
    var isSelected: Boolean?,
    var latitude: Double?,
    var longitude: Double?
) : Serializable
