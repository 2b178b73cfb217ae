/*
 * Holds one banner slide: title and text blocks, an image string, alignment and tint settings, and
 * an optional action, all mapped by Gson from snake_case keys. The Parcel layout is a flagged
 * title, a flagged text, five strings, then a flagged action, and the constructor reads them in
 * that same order. Nested values are delegated to the ColumnModel and ActionModel writers and
 * creators, so their layouts sit inside this one.
 */
package io.melteto.models.models.bannerModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.homePageModels.ColumnModel
import io.melteto.models.utils.DifItem

data class SlideModel(
    @SerializedName("title")
    val title: ColumnModel? = null,
    @SerializedName("text")
    val text: ColumnModel? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("alignment")
    val alignment: String? = null,
    @SerializedName("vertical_alignment")
    val verticalAlignment: String? = null,
    @SerializedName("tint_color")
    val tintColor: String? = null,
    @SerializedName("tint_opacity")
    val tintOpacity: String? = null,
    @SerializedName("action")
    val action: ActionModel? = null
) : Parcelable, DifItem<SlideModel> {
    // Nested models are preceded by an int flag: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else ColumnModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else ColumnModel.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ActionModel.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    /**
     * Each flag is 0 or 1. The constructor tests the action flag with != 0 and the others with ==
     * 0, and both tests agree on these two values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (title == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            title.writeToParcel(parcel, flags)
        }
        if (text == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            text.writeToParcel(parcel, flags)
        }
        // The five strings carry no flag because writeString accepts null, and their order must
        // match the five readString calls in the constructor.
        parcel.writeString(image)
        parcel.writeString(alignment)
        parcel.writeString(verticalAlignment)
        parcel.writeString(tintColor)
        parcel.writeString(tintOpacity)
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            action.writeToParcel(parcel, flags)
        }
    }

    /**
     * Both checks use data-class equality over all eight properties, so they return false whenever
     * any property differs, including the nested title, text or action.
     */
    override fun areItemsTheSame(second: SlideModel): Boolean = second == this


    override fun areContentsTheSame(second: SlideModel): Boolean = second == this

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BannerModel calls this once for each slide when it rebuilds its slides list from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SlideModel> {
        override fun createFromParcel(parcel: Parcel): SlideModel {
            return SlideModel(parcel)
        }

        override fun newArray(size: Int): Array<SlideModel?> {
            return arrayOfNulls(size)
        }
    }
}
