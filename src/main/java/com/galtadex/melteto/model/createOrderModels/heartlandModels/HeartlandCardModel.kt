/*
 * Card details (number, CVC, expiry month and year) serve both as a Gson-mapped body, with the
 * expiry fields sent as exp_month and exp_year, and as a Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: cvc, month flag and value, year flag
 * and value, then number.
 */
package com.galtadex.melteto.model.createOrderModels.heartlandModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HeartlandCardModel(
    val cvc: String? = null,
    @SerializedName("exp_month")
    val expMonth: Int? = null,
    @SerializedName("exp_year")
    val expYear: Int? = null,
    val number: String? = null
): Parcelable {
    // Nullable ints are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()) {
    }

    /**
     * A null month writes only 0, while a month of 7 writes 1 then 7, so the reader's flag check
     * consumes exactly the ints that were written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cvc)
        if (expMonth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expMonth)
        }
        if (expYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expYear)
        }
        parcel.writeString(number)
    }

    /**
     * Zero because the parcel holds only strings and ints, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HeartlandCardModel> {
        override fun createFromParcel(parcel: Parcel): HeartlandCardModel {
            return HeartlandCardModel(parcel)
        }

        override fun newArray(size: Int): Array<HeartlandCardModel?> {
            return arrayOfNulls(size)
        }
    }

}
