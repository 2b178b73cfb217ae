/*
 * Request body wrapping a card, where Gson sends objectValue under the key "object" and token_type
 * under its own name, with defaults "token" and "supt". Parceling writes the card's fields first,
 * then the two strings.
 */
package com.galtadex.melteto.model.createOrderModels.heartlandModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HeartlandRequestModel(
    val card: HeartlandCardModel,
    @SerializedName("object")
    val objectValue: String = "token",
    val token_type: String = "supt"
): Parcelable {
    /**
     * Both strings are non-null in the type, so a null read from the parcel fails at the !!
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        HeartlandCardModel.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The card is written inline so that it can be read back directly through its creator
        card.writeToParcel(parcel, flags)
        parcel.writeString(objectValue)
        parcel.writeString(token_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartlandRequestModel> {
        override fun createFromParcel(parcel: Parcel): HeartlandRequestModel {
            return HeartlandRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<HeartlandRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
