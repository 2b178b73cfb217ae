/*
 * Holds one working-hours entry with a weekday, a start time and an end time. All three are raw
 * strings from JSON with no parsing or checks, and the entry is parcelled as those three strings.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WorkPeriodModel(
    @SerializedName("weekday")
    val weekday: String?,
    @SerializedName("startTime")
    val startTime: String?,
    @SerializedName("endTime")
    val endTime: String?
) :Parcelable {
    companion object CREATOR : Parcelable.Creator<WorkPeriodModel> {
        override fun createFromParcel(parcel: Parcel): WorkPeriodModel {
            return WorkPeriodModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<WorkPeriodModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here is weekday, start time, end time. createFromParcel reads them by position in
     * that same order, so both methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(weekday)
        out.writeString(startTime)
        out.writeString(endTime)
    }
}
