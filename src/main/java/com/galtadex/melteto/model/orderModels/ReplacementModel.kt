/*
 * Parcels four nullable strings by hand. writeToParcel writes id, title, image and price in that
 * order, and createFromParcel feeds four reads back into the constructor by position. Both sides
 * must therefore change together whenever a field is added or moved.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

/** The product that replaced an ordered one. */
data class ReplacementModel(
    var id: String? = null,
    var title: String? = null,
    var image: String? = null,
    var price: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(price)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReplacementModel> {
        override fun createFromParcel(parcel: Parcel) =
            ReplacementModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ReplacementModel?> = arrayOfNulls(size)
    }
}
