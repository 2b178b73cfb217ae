package com.galtadex.melteto.model.createOrderModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The card payment page of a pending order. */
@Parcelize
data class CardModel(
    val url: String? = null
) : Parcelable
