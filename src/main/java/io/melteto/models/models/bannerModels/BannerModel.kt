/*
 * Describes a banner with an optional size, a slide display timeout and a list of slides, read by
 * Gson from size, slide_display_timeout and slides. writeToParcel and the Parcel constructor share
 * one layout. Slides are nested by calling SlideModel's own writer and CREATOR, so a change to
 * either side or to SlideModel's layout must be mirrored in the other.
 */
package io.melteto.models.models.bannerModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * slides is the only var, so replacing the list after construction changes what equals and
 * hashCode report. A null timeout is parcelled as flag 0 and read back as null, not as the 0.0
 * default.
 */
data class BannerModel(
    @SerializedName("size")
    val size: SizeInfoModel? = null,
    @SerializedName("slide_display_timeout")
    val slideDisplayTimeout: Double? = 0.0,
    @SerializedName("slides")
    var slides: List<SlideModel>? = null
) : Parcelable {
    // Each nullable value is preceded by an int flag: 0 for null, 1 for present
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else SizeInfoModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { SlideModel.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val size = size
        if (size == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            size.writeToParcel(parcel, flags)
        }
        val slideDisplayTimeout = slideDisplayTimeout
        if (slideDisplayTimeout == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(slideDisplayTimeout)
        }
        // Copied to a local so the null check smart-casts. A present list is written as flag 1,
        // then its size, then each slide in order. For example, two slides give 1, 2, slide,
        // slide, and the constructor rebuilds exactly that count.
        val slides = slides
        if (slides == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(slides.size)
            for (slide in slides) {
                slide.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BannerModel> {
        override fun createFromParcel(parcel: Parcel): BannerModel {
            return BannerModel(parcel)
        }

        override fun newArray(size: Int): Array<BannerModel?> {
            return arrayOfNulls(size)
        }
    }
}
