/*
 * Describes which payment methods one order mode offers, as read by Gson: one nullable Enabled
 * entry per method, with JSON key giftcard mapped to giftCard.
 */
package com.galtadex.melteto.model.orderModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep

data class Payment(
    @field:SerializedName("digital")
    val digital: Enabled? = null,

    @field:SerializedName("giftcard")
    val giftCard: Enabled? = null,

    @field:SerializedName("ebt")
    val ebt: Enabled? = null,

    @field:SerializedName("paypal")
    val paypal: Enabled? = null,

    @field:SerializedName("cash")
    val cash: Enabled? = null,

    @field:SerializedName("card")
    val card: Enabled? = null
)
