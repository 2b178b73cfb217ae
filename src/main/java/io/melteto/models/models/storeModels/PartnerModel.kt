/*
 * Carries a partner's id and name, both possibly null, from Gson-parsed JSON and lets them travel
 * in Android Parcels.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PartnerModel(

    @SerializedName("id")
    val id: String?,

    @SerializedName("name")
    val name: String?

): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * The parcel constructor reads in this same order, id then name; swapping either side would
     * swap the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PartnerModel> {
        override fun createFromParcel(parcel: Parcel): PartnerModel {
            return PartnerModel(parcel)
        }

        override fun newArray(size: Int): Array<PartnerModel?> {
            return arrayOfNulls(size)
        }
    }
}
