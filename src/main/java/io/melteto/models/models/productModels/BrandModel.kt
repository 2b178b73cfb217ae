/*
 * Holds a brand's id and title under Gson field names and parcels both in that order for Creator
 * to read back. Its DifItem overrides identify a brand by id and compare content with data-class
 * equality.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.utils.DifItem

data class BrandModel(

        @SerializedName("id")

        val id: String? = null

        , @SerializedName("title")

        val title: String? = null

) : Parcelable, DifItem<BrandModel> {
    /**
     * Two brands whose ids are both null count as the same item.
     */
    override fun areItemsTheSame(second: BrandModel) = id == second.id
    override fun areContentsTheSame(second: BrandModel) = this == second

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
    }

    class Creator : Parcelable.Creator<BrandModel> {
        override fun createFromParcel(parcel: Parcel): BrandModel = with(parcel) {
            // Reads id then title, matching writeToParcel, so null values come back as null.
            BrandModel(readString(), readString())
        }

        override fun newArray(size: Int): Array<BrandModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrandModel> = Creator()
    }
}
