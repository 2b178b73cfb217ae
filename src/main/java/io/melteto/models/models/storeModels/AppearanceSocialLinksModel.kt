/*
 * Holds the store's five social-network strings from JSON and parcels them as five nullable
 * strings in constructor order.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AppearanceSocialLinksModel(
    @SerializedName("youtube")
    val youtube: String? = null,
    @SerializedName("twitter")
    val twitter: String? = null,
    @SerializedName("facebook")
    val facebook: String? = null,
    @SerializedName("instagram")
    val instagram: String? = null,
    @SerializedName("linkedin")
    val linkedin: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list fixes the write order, youtube through linkedin. createFromParcel relies on
        // that order matching the constructor's.
        listOf(youtube, twitter, facebook, instagram, linkedin).forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppearanceSocialLinksModel> {
        /**
         * Each readString fills the next constructor parameter in turn, so the five reads line up
         * with the five writes only while both orders agree.
         */
        override fun createFromParcel(parcel: Parcel) = AppearanceSocialLinksModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<AppearanceSocialLinksModel?> = arrayOfNulls(size)
    }
}
