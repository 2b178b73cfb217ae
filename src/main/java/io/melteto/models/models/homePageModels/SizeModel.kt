/*
 * Keeps a height and an aspect ratio as optional strings from JSON and passes them through a
 * Parcel as two strings.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SizeModel(
        @SerializedName("height")
        val height: String? = null,
        @SerializedName("aspect_ratio")
        val aspectRatio: String? = null
): Parcelable {
        /**
         * Reads height, then aspect ratio, the order writeToParcel writes them; either can be null
         * and comes back null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(height)
                parcel.writeString(aspectRatio)
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SizeModel> {
                override fun createFromParcel(parcel: Parcel): SizeModel {
                        return SizeModel(parcel)
                }

                override fun newArray(size: Int): Array<SizeModel?> {
                        return arrayOfNulls(size)
                }
        }

}
