/*
 * Parcelable that pairs a date string with its list of one-hour periods. writeToParcel writes the
 * date, then the list size, then each period's fields inline. The Parcel constructor reads them
 * back in that exact order and rebuilds each period through OneHourPeriods.CREATOR.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

data class DeliveryDateModel(
    val date: String,
    var oneHourPeriods: List<OneHourPeriods>
) : Parcelable {
    /**
     * A null date string in the parcel throws here because of the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<OneHourPeriods>().apply {
            // Size prefix followed by each entry written without a class name
            repeat(parcel.readInt()) {
                add(OneHourPeriods.CREATOR.createFromParcel(parcel))
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeInt(oneHourPeriods.size)
        for (periods in oneHourPeriods) {
            // Must stay paired with the CREATOR.createFromParcel call on the read side; an empty
            // list writes only the size 0.
            periods.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryDateModel> {
        override fun createFromParcel(parcel: Parcel): DeliveryDateModel {
            return DeliveryDateModel(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryDateModel?> {
            return arrayOfNulls(size)
        }
    }
}
