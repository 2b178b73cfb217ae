/*
 * Carries a start and end time string across Android components as a Parcel, written and read in
 * start-then-end order.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

data class OneHourPeriods(
    val startTime: String,
    val endTime: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<OneHourPeriods> {
        override fun createFromParcel(parcel: Parcel): OneHourPeriods {
            // Both reads use !!, so a null string in the Parcel throws instead of building the
            // object.
            return OneHourPeriods(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OneHourPeriods?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(startTime)
            writeString(endTime)
        }
    }
}
