/*
 * Carries the store header's colour string, read from JSON, between components as a single
 * nullable parcelled string.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppearanceHeaderModel(
    @SerializedName("color")
    val color: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppearanceHeaderModel> {
        /**
         * The one string read back may be null, since writeString accepts null.
         */
        override fun createFromParcel(parcel: Parcel): AppearanceHeaderModel = AppearanceHeaderModel(parcel.readString())

        override fun newArray(size: Int): Array<AppearanceHeaderModel?> = arrayOfNulls(size)
    }
}
