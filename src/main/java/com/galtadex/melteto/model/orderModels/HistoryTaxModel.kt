/*
 * Carries a nullable title and amount pair across Android components by flattening it into a
 * Parcel and rebuilding it.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

data class HistoryTaxModel(
    val title: String?,
    val amount: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<HistoryTaxModel> {
        override fun createFromParcel(parcel: Parcel): HistoryTaxModel {
            // Reads in the order writeToParcel writes, title then amount; swapping either side
            // swaps the fields.
            return HistoryTaxModel(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HistoryTaxModel?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(title)
            writeString(amount)
        }
    }
}
