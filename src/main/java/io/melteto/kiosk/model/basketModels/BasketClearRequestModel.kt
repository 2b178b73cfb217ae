/*
 * Carries a single nullable token and lets it cross Android component or process boundaries as a
 * Parcelable.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

data class BasketClearRequestModel (
    var token : String?
        ) : Parcelable {
    /**
     * Reads back the one string that writeToParcel writes, so a null token round-trips as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketClearRequestModel> {
        override fun createFromParcel(parcel: Parcel): BasketClearRequestModel {
            return BasketClearRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketClearRequestModel?> {
            return arrayOfNulls(size)
        }
    }

}
