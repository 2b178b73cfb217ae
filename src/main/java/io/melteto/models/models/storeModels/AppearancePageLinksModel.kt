/*
 * Carries the store's terms and policy strings from JSON and parcels them as two nullable strings.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppearancePageLinksModel(
    @SerializedName("terms")
    val terms: String? = null,
    @SerializedName("policy")
    val policy: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(terms)
        parcel.writeString(policy)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppearancePageLinksModel> {
        /**
         * Reads terms first and then policy, matching writeToParcel. Both are strings, so swapping
         * the order would go unnoticed and exchange the values.
         */
        override fun createFromParcel(parcel: Parcel) = AppearancePageLinksModel(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<AppearancePageLinksModel?> = arrayOfNulls(size)
    }
}
