/*
 * Holds the two non-null merchant identifiers referenced by Enabled's googlePay field.
 */
package com.galtadex.melteto.model.orderModels

data class GooglePay (
    val merchantId: String,
    val gatewayMerchantId: String
)
