/*
 * Holds a nullable data and signature pair as a Parcelable.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiqPayModel(
    val data: String?,
    val signature: String?

) : Parcelable
