/*
 * Holds a banner action that Gson reads from the JSON keys open_new_tab, type, link and filter,
 * and carries it across Android Parcels. The Parcel constructor reads the three strings and then
 * the optional filter in the order writeToParcel writes them, so both must change together. Both
 * DifItem checks use whole-object equality.
 */
package io.melteto.models.models.bannerModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.utils.DifItem

data class ActionModel(
    @SerializedName("open_new_tab")
    val openNewTab: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("filter")
    val filter: FilterModel?
) : Parcelable, DifItem<ActionModel> {
    /**
     * Reads the fields in write order; a null written by writeString comes back from readString as
     * null, which the nullable properties accept.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        // A leading int flag marks whether the filter is present
        if (parcel.readInt() == 0) null else FilterModel.CREATOR.createFromParcel(parcel)
        ) {
    }

    /**
     * Writes the three strings, then a 0 or 1 flag, and writes the nested filter only after a 1,
     * so a null filter takes up just the flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(openNewTab)
        parcel.writeString(type)
        parcel.writeString(link)
        if (filter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            filter.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The identity and content checks are the same: data-class equality over all four properties,
     * so they return false whenever any one of them differs, including the filter.
     */
    override fun areItemsTheSame(second: ActionModel): Boolean = second == this
    override fun areContentsTheSame(second: ActionModel): Boolean = second == this


    companion object CREATOR : Parcelable.Creator<ActionModel> {
        override fun createFromParcel(parcel: Parcel): ActionModel {
            return ActionModel(parcel)
        }

        override fun newArray(size: Int): Array<ActionModel?> {
            return arrayOfNulls(size)
        }
    }
}
