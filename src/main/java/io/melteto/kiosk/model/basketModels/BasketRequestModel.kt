/*
 * Carries a basket request, a single-order number and a token, as a Parcelable that is written and
 * read as an int followed by a string.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

data class BasketRequestModel(
    var singleOrder: Int = 1,
    var token: String?,
) : Parcelable {
    /**
     * The default singleOrder of 1 applies only to Kotlin calls; when unparcelling, the value
     * always comes from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(singleOrder)
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketRequestModel> {
        override fun createFromParcel(parcel: Parcel): BasketRequestModel {
            return BasketRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
