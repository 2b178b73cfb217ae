/*
 * Holds nullable on/off flags for phone, SMS and email checkout notifications.
 */
package com.galtadex.melteto.model.cartModels

data class CheckoutNotificationMethods(
    var phoneEnabled: Boolean?,
    var smsEnabled: Boolean?,
    var emailEnabled: Boolean?
)
