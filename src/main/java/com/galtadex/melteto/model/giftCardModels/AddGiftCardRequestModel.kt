/*
 * Wraps one gift card together with an optional mode string, as a single request model.
 */
package com.galtadex.melteto.model.giftCardModels

data class AddGiftCardRequestModel(
    val card: GiftCardModel,
    val mode: String?
)
