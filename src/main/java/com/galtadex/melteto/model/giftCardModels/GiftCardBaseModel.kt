/*
 * Holds two nullable lists of gift cards, one named list and one named deduction.
 */
package com.galtadex.melteto.model.giftCardModels

data class GiftCardBaseModel(
    val list: List<GiftCardModel>?,
    val deduction: List<GiftCardModel>?
)
