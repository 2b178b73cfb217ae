/*
 * Holds a weighed product's initial, max, min and step as strings, parcels them in that order, and
 * compares itself for list diffing by full equality.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

data class WeightModel(
        @SerializedName("initial")
        val initial : String? = null,

        @SerializedName("max")
        val max : String? = null,

        @SerializedName("min")
        val min : String? = null,

        @SerializedName("step")
        val step : String? = null): Parcelable, DifItem<WeightModel> {
    /**
     * Reads the four strings in the order writeToParcel writes them. CREATOR uses this
     * constructor, and so does SettingsModel when its weight flag is set.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(initial)
        parcel.writeString(max)
        parcel.writeString(min)
        parcel.writeString(step)
    }

    override fun describeContents(): Int = 0

    /**
     * Both checks use data-class equality, so two weights count as the same item only when all
     * four strings match. Any change is therefore seen as a new item rather than as changed
     * content.
     */
    override fun areItemsTheSame(second: WeightModel) = this == second

    override fun areContentsTheSame(second: WeightModel) = this == second

    companion object CREATOR : Parcelable.Creator<WeightModel> {
        override fun createFromParcel(parcel: Parcel): WeightModel = WeightModel(parcel)

        override fun newArray(size: Int): Array<WeightModel?> = arrayOfNulls(size)
    }
}
