/*
 * Holds a store and its list of layout entries, mapped from Gson keys, and moves them through a
 * Parcel: the store as a self-describing Parcelable, then the layout as a count followed by each
 * entry.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.storeModels.StoreModel

data class HomePageResponseModel(
    @SerializedName("store")
    val store: StoreModel,

    @SerializedName("layout")
    var layout: List<LayoutModel>

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(StoreModel::class.java.classLoader)!!,
        mutableListOf<LayoutModel>().apply {
            val count = parcel.readInt()
            repeat(count) { add(LayoutModel.CREATOR.createFromParcel(parcel)) }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(store, flags)
        // The size goes first so the constructor knows how many layout entries to read; an empty
        // layout writes 0 and reads back empty.
        parcel.writeInt(layout.size)
        layout.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageResponseModel> {
        override fun createFromParcel(parcel: Parcel): HomePageResponseModel {
            return HomePageResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<HomePageResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
