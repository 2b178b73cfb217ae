/*
 * Carries a mode and a list of filters as a Parcelable request, with Gson keys for both fields;
 * the list is flattened into the parcel as a count followed by each filter.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GetBulkProductsRequestModel(

    @SerializedName("mode")
    val mode: String?,

    @SerializedName("filters")
    val filters: List<FilterBaseModel>

): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        mutableListOf<FilterBaseModel>().apply {
                // The count written by writeToParcel tells how many filters to read; a list of
                // size 0 writes 0 and reads back as an empty list.
                val count = parcel.readInt()
                repeat(count) { add(FilterBaseModel.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode)
        parcel.writeInt(filters.size)
        filters.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GetBulkProductsRequestModel> {
        override fun createFromParcel(parcel: Parcel): GetBulkProductsRequestModel {
            return GetBulkProductsRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<GetBulkProductsRequestModel?> {
            return arrayOfNulls(size)
        }
    }

}
