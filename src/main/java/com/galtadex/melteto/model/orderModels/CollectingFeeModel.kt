/*
 * Carries a fee's title and amount across Android Parcels. The CREATOR companion rebuilds each
 * instance through the Parcel constructor, which reads the two strings back in the same order that
 * writeToParcel writes them.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

data class CollectingFeeModel(
    val title: String?,
    val amount: String?
) : Parcelable {
    /**
     * Reads title first, then amount; changing the order here or in writeToParcel alone would swap
     * the two fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CollectingFeeModel> {
        override fun createFromParcel(parcel: Parcel): CollectingFeeModel {
            return CollectingFeeModel(parcel)
        }

        override fun newArray(size: Int): Array<CollectingFeeModel?> {
            return arrayOfNulls(size)
        }
    }
}
