/*
 * Parcelable sort order that Gson maps to direction and column; direction defaults to desc, column
 * has no default.
 */
package io.melteto.kiosk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SortModel(
    @SerializedName("direction") var direction: String? = "desc",
    @SerializedName("column") var column: String?
): Parcelable
