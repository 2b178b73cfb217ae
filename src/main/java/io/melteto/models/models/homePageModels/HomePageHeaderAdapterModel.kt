/*
 * Bundles an optional mode with a store and its settings so all three travel together through a
 * Parcel, read back in the same order writeToParcel writes them.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

data class HomePageHeaderAdapterModel(

    val mode: String?,

    val storeModel: StoreModel,

    val storeSettingsModel: StoreSettingsModel

): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(StoreModel::class.java.classLoader)!!,
        StoreSettingsModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode)
        parcel.writeParcelable(storeModel, flags)
        storeSettingsModel.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomePageHeaderAdapterModel> {
        override fun createFromParcel(parcel: Parcel): HomePageHeaderAdapterModel {
            return HomePageHeaderAdapterModel(parcel)
        }

        override fun newArray(size: Int): Array<HomePageHeaderAdapterModel?> {
            return arrayOfNulls(size)
        }
    }

}
