/*
 * Carries the identifiers for removing a product from a basket and makes them Parcelable:
 * writeToParcel writes three nullable strings, which CREATOR reads back in the same order.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

data class BasketRemoveModel(
    var storeProductId: String?,
    var token: String?,
    var modificationId: String? = null
) : Parcelable {
    /**
     * Reads must follow the write order in writeToParcel, because swapping any two would put
     * values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeProductId)
        parcel.writeString(token)
        parcel.writeString(modificationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketRemoveModel> {
        override fun createFromParcel(parcel: Parcel): BasketRemoveModel {
            return BasketRemoveModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketRemoveModel?> {
            return arrayOfNulls(size)
        }
    }
}
