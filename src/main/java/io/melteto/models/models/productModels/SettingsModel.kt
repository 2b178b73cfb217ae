/*
 * Parcels a product's count settings, writing each nested model after a presence flag so that a
 * null model survives the trip.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/** A product's count settings: by the piece (qty), by weight, and the approximate weight of one piece. */
data class SettingsModel(
        @SerializedName("approxWeight")
        val approxWeight: String? = null,

        @SerializedName("qty")
        val qty: QtyModel? = null,

        @SerializedName("weight")
        val weight: WeightModel? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(approxWeight)
        // A 0 marks a null qty. Otherwise a 1 is written and qty writes its own fields inline, so
        // the reader must check the same flag before calling QtyModel.createFromParcel.
        if (qty == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            qty.writeToParcel(parcel, flags)
        }
        if (weight == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            weight.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SettingsModel> {
        /**
         * Reads in write order: approxWeight, then the flag and qty, then the flag and weight.
         * Left-to-right argument evaluation keeps each readInt paired with its model.
         */
        override fun createFromParcel(parcel: Parcel): SettingsModel = SettingsModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else QtyModel.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else WeightModel.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SettingsModel?> = arrayOfNulls(size)
    }
}
