/*
 * Holds a main image string, a list of additional image strings and an optional nutrition string
 * that Gson fills from JSON and Parcel carries. The constructor reads the values in the same order
 * writeToParcel writes them.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ImageModel(
    val main: String,
    @SerializedName("additionals") val additional: List<String>,
    @SerializedName("nutrition") var nutrition: String? = null
) :
    Parcelable {
    /**
     * The !! on main holds for parcels from writeToParcel, because main is non-null and so never
     * written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createStringArrayList() as List<String>,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(main)
        // Nutrition is written last and may be null, so it is read last with plain readString.
        parcel.writeStringList(additional)
        parcel.writeString(nutrition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageModel> {
        override fun createFromParcel(parcel: Parcel): ImageModel {
            return ImageModel(parcel)
        }

        override fun newArray(size: Int): Array<ImageModel?> {
            return arrayOfNulls(size)
        }
    }
}
