/*
 * Wraps the store's menu string from JSON and parcels it as one nullable string.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppearanceMenusModel(
    @SerializedName("menu")
    val menu: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(menu)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppearanceMenusModel> {
        /**
         * Reads back the one string writeToParcel wrote. Adding a field needs a matching write and
         * read in the same position.
         */
        override fun createFromParcel(parcel: Parcel) = AppearanceMenusModel(parcel.readString())

        override fun newArray(size: Int): Array<AppearanceMenusModel?> = arrayOfNulls(size)
    }
}
