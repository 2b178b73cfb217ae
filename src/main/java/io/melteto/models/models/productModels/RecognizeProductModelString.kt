/*
 * Carries ingredients as one nullable string through a Parcel. Without @SerializedName, Gson
 * matches it to the JSON key ingredients by its property name.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
data class RecognizeProductModelString(
        var ingredients: String? = null
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote; null survives the round trip
     * unchanged.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ingredients)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecognizeProductModelString> {
        override fun createFromParcel(parcel: Parcel): RecognizeProductModelString {
            return RecognizeProductModelString(parcel)
        }

        override fun newArray(size: Int): Array<RecognizeProductModelString?> {
            return arrayOfNulls(size)
        }
    }
}
