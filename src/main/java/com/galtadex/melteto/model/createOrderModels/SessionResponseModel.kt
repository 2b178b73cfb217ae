/*
 * Holds a session id and tokenize URL from a JSON response, and hand-implements Parcelable so the
 * pair can pass between Android components. The write and read paths handle the two strings in the
 * same order.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SessionResponseModel(

    @SerializedName("session_id")
    var sessionId: String?,

    @SerializedName("tokenize_url")
    var tokenizeUrl: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the contract; createFromParcel reads sessionId first, then tokenizeUrl,
     * so swapping either side mixes them up.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sessionId)
        out.writeString(tokenizeUrl)
    }

    class Creator: Parcelable.Creator<SessionResponseModel> {

        override fun createFromParcel(parcel: Parcel): SessionResponseModel {
            return SessionResponseModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SessionResponseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionResponseModel> = Creator()
    }

}
