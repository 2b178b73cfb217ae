/*
 * Holds the initial, max, min and step quantities as nullable strings, read by Gson from the JSON
 * keys initial, max, min and step. The object is parcelled in the order initial, max, min, step
 * and compared as a DifItem through data-class equality.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

@Suppress("unused")
data class QtyModel(
        @SerializedName("initial")
        val initial : String? = null,

        @SerializedName("max")
        val max : String? = null,

        @SerializedName("min")
        val min : String? = null,

        @SerializedName("step")
        val step : String? = null): Parcelable, DifItem<QtyModel> {
    /**
     * Reads the strings in the same order writeToParcel writes them; swapping two reads here would
     * silently swap max and min.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initial)
        parcel.writeString(max)
        parcel.writeString(min)
        parcel.writeString(step)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns true only when all four fields are equal, so changing any single string makes this
     * count as a different item; two instances with every field null compare equal.
     */
    override fun areItemsTheSame(second: QtyModel) = this == second

    /**
     * Uses the same full equality as areItemsTheSame.
     */
    override fun areContentsTheSame(second: QtyModel) = this == second

    companion object CREATOR : Parcelable.Creator<QtyModel> {
        override fun createFromParcel(parcel: Parcel): QtyModel {
            return QtyModel(parcel)
        }

        override fun newArray(size: Int): Array<QtyModel?> {
            return arrayOfNulls(size)
        }
    }
}
