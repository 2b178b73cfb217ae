/*
 * Wraps one optional height string from the JSON key height and passes it through a Parcel as a
 * single string, so writeToParcel and the Parcel constructor each handle just that one value.
 */
package io.melteto.models.models.bannerModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SizeInfoModel(
    @SerializedName("height")
    val height: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizeInfoModel> {
        override fun createFromParcel(parcel: Parcel): SizeInfoModel {
            return SizeInfoModel(parcel)
        }

        override fun newArray(size: Int): Array<SizeInfoModel?> {
            return arrayOfNulls(size)
        }
    }
}
