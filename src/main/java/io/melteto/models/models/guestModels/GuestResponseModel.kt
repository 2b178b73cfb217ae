/*
 * Holds the guest token from the JSON key guest_token and parcels it as a single string.
 */
package io.melteto.models.models.guestModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GuestResponseModel(
    @SerializedName("guest_token")
    val guestToken: String
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(guestToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GuestResponseModel> {
        override fun createFromParcel(parcel: Parcel): GuestResponseModel {
            // The !! throws if the string read back is null, so this slot must hold the token
            // exactly as writeToParcel wrote it from the non-null guestToken.
            return GuestResponseModel(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GuestResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GuestResponseModel> = Creator()
    }
}
