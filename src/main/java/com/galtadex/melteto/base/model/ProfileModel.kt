/*
 * Holds a user's profile as read from JSON, with every field nullable so missing keys do not fail
 * parsing; Serializable lets it be passed in an Intent or Bundle.
 */
package com.galtadex.melteto.base.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ProfileModel(
    val registrationDate: String?,
    val email: String?,
    val isActive: Int?,
    val isSubscribedToNewsletter: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val phones: List<String>?,
    val salutation: String?,
    val image: String?,
    val membershipId: String?,
    @SerializedName(value = "systemNotificationsMethods")
    val systemNotificationMethods: List<String>?
): Serializable
