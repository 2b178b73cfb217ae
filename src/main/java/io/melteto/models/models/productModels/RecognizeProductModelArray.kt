/*
 * Wraps an optional list of ingredient strings so that it can cross a Parcel. writeStringList
 * writes the list, and createStringArrayList reads it back as a new list, or as null when the list
 * was null.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

@Suppress("unused")
data class RecognizeProductModelArray(
        var ingredients: List<String>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()) {
    }

    /**
     * A null list is recorded as null, so after the round trip ingredients is still null rather
     * than an empty list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(ingredients)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecognizeProductModelArray> {
        override fun createFromParcel(parcel: Parcel): RecognizeProductModelArray {
            return RecognizeProductModelArray(parcel)
        }

        override fun newArray(size: Int): Array<RecognizeProductModelArray?> {
            return arrayOfNulls(size)
        }
    }
}
