/*
 * Holds a public key and a URL, both nullable, as a Parcelable that writes and reads them as two
 * strings in that order; only publicKey lacks a default.
 */
package com.galtadex.melteto.model.createOrderModels.heartlandModels

import android.os.Parcel
import android.os.Parcelable

data class HeartlandModel(
    val publicKey: String?,
    val url: String? = null
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Must match the Parcel constructor, which reads publicKey first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(publicKey)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartlandModel> {
        override fun createFromParcel(parcel: Parcel): HeartlandModel {
            return HeartlandModel(parcel)
        }

        override fun newArray(size: Int): Array<HeartlandModel?> {
            return arrayOfNulls(size)
        }
    }
}
