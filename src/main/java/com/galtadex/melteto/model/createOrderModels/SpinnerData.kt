/*
 * Describes one selectable option from JSON, with id, code, name, currency, state and zip-code
 * labels, a zip-code regex and a loosely typed twelve-hour flag. It also carries a local
 * isSelected flag that has no JSON name. Parcelable is written by hand: writeToParcel and
 * Creator.createFromParcel must handle the nine values in the same order. isTwelveHourFormat
 * normalises the raw flag into a Boolean.
 */
package com.galtadex.melteto.model.createOrderModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SpinnerData(
    @SerializedName("id") val id: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("currency") val currency: String?,
    @SerializedName("state_title") val stateTitle: String?,
    @SerializedName("zip_code_regex") val zipCodeRegex: String?,
    @SerializedName("zip_code_title") val zipCodeTitle: String?,
    @SerializedName("twelve_hour_format") val twelveHourFormat: Any? = null,
    var isSelected: Boolean = false
) : Parcelable {

    /**
     * Pins the Java getter name so Java callers use getIsTwelveHourFormat().
     */
    @get:JvmName("getIsTwelveHourFormat")
    val isTwelveHourFormat: Boolean
        get() {
            // Accepts several JSON shapes: "1" or "true" give true, while "TRUE" or "yes" give
            // false; a number is true only when it equals 1.0, so 1 is true and 2 is false; null
            // gives false.
            return when (twelveHourFormat) {
                is String -> twelveHourFormat == "1" || twelveHourFormat == "true"
                is Number -> twelveHourFormat.toDouble() == 1.0
                is Boolean -> twelveHourFormat
                else -> false
            }
        }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(code)
        out.writeString(name)
        out.writeString(currency)
        out.writeString(stateTitle)
        out.writeString(zipCodeRegex)
        out.writeString(zipCodeTitle)
        // writeValue records the runtime type, so a String, Number or Boolean survives and
        // readValue restores it.
        out.writeValue(twelveHourFormat)
        // The Boolean is stored as 1 or 0; any nonzero int reads back as true.
        out.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<SpinnerData> {
        /**
         * Reads must follow writeToParcel's order exactly: seven strings, then the value, then the
         * int.
         */
        override fun createFromParcel(parcel: Parcel): SpinnerData = SpinnerData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(SpinnerData::class.java.classLoader),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SpinnerData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpinnerData> = Creator()
    }
}
