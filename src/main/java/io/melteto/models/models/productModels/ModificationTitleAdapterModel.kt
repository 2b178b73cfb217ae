/*
 * Pairs a modification group name with the name of the item chosen in it, and makes the pair
 * Parcelable. Both strings are written and read in the same order, group first, and either may be
 * null.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ModificationTitleAdapterModel(
    @SerializedName("groupName")
    val groupName: String?,
    @SerializedName("itemName")
    val itemName: String?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Any change to this order needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(itemName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModificationTitleAdapterModel> {
        override fun createFromParcel(parcel: Parcel): ModificationTitleAdapterModel {
            return ModificationTitleAdapterModel(parcel)
        }

        override fun newArray(size: Int): Array<ModificationTitleAdapterModel?> {
            return arrayOfNulls(size)
        }
    }

}
