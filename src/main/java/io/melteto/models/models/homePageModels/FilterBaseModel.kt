/*
 * Carries a paging request with a key, a mutable limit, offset and FilterModel, and an optional
 * calculate_total flag. It parcels these in a fixed order, and each nullable object or flag is
 * preceded by a presence int. The creator reads the same sequence back.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class FilterBaseModel(
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("limit")
    var limit: Int,
    @SerializedName("offset")
    var offset: Int,
    @SerializedName("filter")
    var filter: FilterModel?,
    @SerializedName("calculate_total")
    val calculateTotal: Boolean? = null
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeInt(limit)
        parcel.writeInt(offset)
        // nullable values are preceded by a presence flag
        val currentFilter = this.filter
        if (currentFilter == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            currentFilter.writeToParcel(parcel, flags)
        }
        // For example, true writes 1 then 1, false writes 1 then 0, and null writes a single 0
        // with no value.
        parcel.writeInt(if(calculateTotal == null) 0 else 1)
        if(calculateTotal != null) parcel.writeInt(if (calculateTotal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FilterBaseModel> {
        override fun createFromParcel(parcel: Parcel): FilterBaseModel {
            // Arguments are evaluated left to right, so the reads consume the parcel in the order
            // writeToParcel filled it.
            return FilterBaseModel(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else FilterModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

        }

        override fun newArray(size: Int): Array<FilterBaseModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterBaseModel> = Creator()
    }
}
