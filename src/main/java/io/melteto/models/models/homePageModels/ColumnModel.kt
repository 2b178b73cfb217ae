/*
 * Models one column with format, content and alignment strings from JSON. It parcels the three
 * strings in order and implements DifItem's two comparisons against another column.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

@Keep
data class ColumnModel(
    @SerializedName("format")
    val format: String? = null,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("alignment")
    val alignment: String? = null
) : Parcelable, DifItem<ColumnModel> {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(format)
        parcel.writeString(content)
        parcel.writeString(alignment)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ColumnModel> {
        override fun createFromParcel(parcel: Parcel): ColumnModel {
            return ColumnModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ColumnModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnModel> = Creator()
    }

    /**
     * Identity rests on content alone, so two columns with content "Total" but alignments "left"
     * and "right" count as the same item.
     */
    override fun areItemsTheSame(second: ColumnModel): Boolean {
        return second.content == content
    }

    /**
     * Uses data-class equality over all three fields, so the pair above are the same item with
     * different contents.
     */
    override fun areContentsTheSame(second: ColumnModel): Boolean {
        return second == this
    }
}
