/*
 * Parcelable wrapper for a nullable pay-form URL, which Gson reads from the payformUrl key.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayEEzyModel(
    @SerializedName("payformUrl")
    val payFormUrl: String?

) : Parcelable
