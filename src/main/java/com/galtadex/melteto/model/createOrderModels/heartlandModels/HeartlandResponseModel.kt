/*
 * Token response that Gson fills from the keys object, token_value, token_type and token_expire;
 * any key absent from the JSON leaves its field null. As a Parcelable it writes and reads all four
 * as strings in declaration order.
 */
package com.galtadex.melteto.model.createOrderModels.heartlandModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HeartlandResponseModel(
    @SerializedName("object")
    val objectValue: String? = null,
    @SerializedName("token_value")
    val tokenValue: String? = null,
    @SerializedName("token_type")
    val tokenType: String? = null,
    @SerializedName("token_expire")
    val tokenExpire: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * The order must match the Parcel constructor; because all four values are strings, swapping
     * two writes would silently swap the values on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectValue)
        parcel.writeString(tokenValue)
        parcel.writeString(tokenType)
        parcel.writeString(tokenExpire)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartlandResponseModel> {
        override fun createFromParcel(parcel: Parcel): HeartlandResponseModel {
            return HeartlandResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<HeartlandResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
