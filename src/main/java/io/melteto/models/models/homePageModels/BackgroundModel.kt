/*
 * Maps an optional background type, color and image from JSON, each null by default, and parcels
 * them as three strings in a fixed order.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BackgroundModel(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("color")
    val color: String? = null,
    @SerializedName("image")
    val image: String? = null
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(color)
        parcel.writeString(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BackgroundModel> {
        /**
         * Reads must follow the write order of type, color, then image; if two writes were
         * swapped, a color value would come back in type.
         */
        override fun createFromParcel(parcel: Parcel): BackgroundModel {
            return BackgroundModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BackgroundModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundModel> = Creator()
    }
}
