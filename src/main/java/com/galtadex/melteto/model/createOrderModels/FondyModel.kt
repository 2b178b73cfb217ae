package com.galtadex.melteto.model.createOrderModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The Fondy checkout of a pending order. */
@Parcelize
data class FondyModel(
    val url: String? = null
) : Parcelable
