/*
 * Five nullable strings filled by Gson and passed between screens as a Parcelable, written and
 * read back in the same field order.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** The product a discount gives (its gift), as the discount settings name it. */
data class StoreProductModel(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("volume")
    val volume: String? = null,
    @SerializedName("volumeUnits")
    val volumeUnits: String? = null
) : Parcelable {
    /**
     * Writes id, title, image, volume and volumeUnits in constructor order. writeString accepts
     * null, so a missing field comes back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(volume)
        parcel.writeString(volumeUnits)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoreProductModel> {
        /**
         * Reads the five strings by position, so the constructor's parameter order must match the
         * write order. Swapping two fields would silently exchange their values.
         */
        override fun createFromParcel(parcel: Parcel): StoreProductModel =
            StoreProductModel(
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
            )

        override fun newArray(size: Int): Array<StoreProductModel?> = arrayOfNulls(size)
    }
}
