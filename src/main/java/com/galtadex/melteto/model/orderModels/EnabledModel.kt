/*
 * Parcelable wrapper for a nullable Double. A Parcel has no null double, so writeToParcel writes
 * an int presence flag: 0 for null, or 1 followed by the double. The Parcel constructor reads the
 * flag first to decide whether a double follows.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

data class EnabledModel(
    val enabled: Double?
) : Parcelable {
    /**
     * Any nonzero flag reads a double; a null value writes only 0 and reads back as null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the value when set
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(enabled)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EnabledModel> {
        override fun createFromParcel(parcel: Parcel): EnabledModel {
            return EnabledModel(parcel)
        }

        override fun newArray(size: Int): Array<EnabledModel?> {
            return arrayOfNulls(size)
        }
    }
}
