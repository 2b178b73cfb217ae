/*
 * Holds nine nullable strings, coordinates included, that can travel either as a Parcel or through
 * Java serialization. The parcel form is written and read by hand in this class and its companion.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** An address the customer saved (also the courier's position on an order). */
data class SavedAddressModel(
    var alias: String? = null,
    var firstLine: String? = null,
    var secondLine: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var phone: String? = null,
    var email: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list order is the constructor order, and createFromParcel reads back by position, so
        // adding or moving a field means changing both places in step.
        listOf(alias, firstLine, secondLine, latitude, longitude, firstName, lastName, phone, email)
            .forEach { parcel.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SavedAddressModel> {
        override fun createFromParcel(parcel: Parcel) = SavedAddressModel(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<SavedAddressModel?> = arrayOfNulls(size)
    }
}
