/*
 * Pairs an op string with a list of item strings, which Gson reads from the JSON keys op and
 * items. The Parcelable format writes op first and then items.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@Suppress("unused")
data class RelationshipModel(
        @SerializedName("op")
        val op : String?,

        @SerializedName("items")
        val items: List<String>?
) :Parcelable {
    /**
     * Reads op before items to mirror writeToParcel; a null items list comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(op)
        // Writes items after op, and the Parcel constructor depends on this order.
        parcel.writeStringList(items)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RelationshipModel> {
        override fun createFromParcel(parcel: Parcel): RelationshipModel {
            return RelationshipModel(parcel)
        }

        override fun newArray(size: Int): Array<RelationshipModel?> {
            return arrayOfNulls(size)
        }
    }
}
