/*
 * Defines a request model with no fields that still passes through a Parcel as a single int, which
 * writeToParcel writes and the creator reads back.
 */
package io.melteto.models.models.guestModels

import android.os.Parcel
import android.os.Parcelable

class GuestRequestModel(): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class Creator : Parcelable.Creator<GuestRequestModel> {
        override fun createFromParcel(parcel: Parcel): GuestRequestModel {
            // The value is discarded, but reading it moves the parcel past the int that
            // writeToParcel wrote.
            parcel.readInt()
            return GuestRequestModel()
        }

        override fun newArray(size: Int): Array<GuestRequestModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestRequestModel> = Creator()
    }
}
