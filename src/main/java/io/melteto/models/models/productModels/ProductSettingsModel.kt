/*
 * Holds nine quantity and weight settings for a product as nullable strings, filled by Gson from
 * the JSON keys named in each @SerializedName, and carries them between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form one positional format: writeToParcel
 * emits the nine strings in a fixed order, and CREATOR rebuilds an instance by reading them back
 * in that same order.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class ProductSettingsModel(
        @SerializedName("quantityInitial")
        val quantityInitial : String?,

        @SerializedName("quantityStep")
        val quantityStep : String?,

        @SerializedName("quantityMin")
        val quantityMin : String?,

        @SerializedName("quantityMax")
        val quantityMax : String?,

        @SerializedName("weightInitial")
        val weightInitial : String?,

        @SerializedName("weightMin")
        val weightMin : String?,

        @SerializedName("weightMax")
        val weightMax : String?,

        @SerializedName("weightStep")
        val weightStep : String?,

        @SerializedName("approxWeight")
        val approxWeight : String?
): Parcelable {
    /**
     * Reads the nine strings by position only, so this order must match writeToParcel exactly; if
     * the two orders differ, the values land in the wrong fields without any error.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Defines the parcel layout: the four quantity fields come first, then weightInitial,
     * weightMin, weightMax, weightStep and approxWeight.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(quantityInitial)
        parcel.writeString(quantityStep)
        parcel.writeString(quantityMin)
        parcel.writeString(quantityMax)
        parcel.writeString(weightInitial)
        parcel.writeString(weightMin)
        parcel.writeString(weightMax)
        parcel.writeString(weightStep)
        parcel.writeString(approxWeight)
    }

    /**
     * Returns 0 because every field is a plain string and none holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<ProductSettingsModel> {
        override fun createFromParcel(parcel: Parcel): ProductSettingsModel {
            return ProductSettingsModel(parcel)
        }

        override fun newArray(size: Int): Array<ProductSettingsModel?> {
            return arrayOfNulls(size)
        }
    }
}
