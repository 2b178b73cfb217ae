/*
 * Describes a request for products similar to one store product and writes it into an Android
 * Parcel. Unlike ProductRequestModel, it writes confines before the sort list, so the two layouts
 * are not interchangeable, and createFromParcel must mirror this exact order. The sort list uses a
 * 0/1 presence flag followed by a count and inline SortModel records.
 */
package io.melteto.kiosk.model.productModels

import android.os.Parcel
import android.os.Parcelable
import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.SortModel
import kotlinx.parcelize.parcelableCreator

/**
 * withSettings defaults to 1 and mode to "pickup"; sort has no default and must be passed, even as
 * null.
 */
data class SimilarProductRequestModel(
    var token: String,
    var storeId: String,
    var storeProductId: String,
    var withSettings: Int = 1,
    var confines: ConfinesModel,
    var sort : ArrayList<SortModel>?,
    var mode : String = "pickup"
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(token)
        parcel.writeString(storeId)
        parcel.writeString(storeProductId)
        parcel.writeInt(withSettings)
        confines.writeToParcel(parcel, p1)
        // Copying the mutable property into a local lets the compiler smart-cast it to non-null
        // inside the else branch.
        val sort = this.sort
        if(sort==null) parcel.writeInt(0)
        else{
            parcel.writeInt(1)
            parcel.writeInt(sort.size)
            for(listItem : SortModel in sort){
                listItem.writeToParcel(parcel, p1)
            }
        }
        parcel.writeString(mode)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimilarProductRequestModel> = Creator()
    }

    class Creator : Parcelable.Creator<SimilarProductRequestModel> {
        override fun createFromParcel(parcel: Parcel): SimilarProductRequestModel {

            val mToken = parcel.readString()!!
            val mStoreId = parcel.readString()!!
            val mStoreProductId = parcel.readString()!!
            val mWithSettings = parcel.readInt()
            // Read here, before the sort flag, because writeToParcel writes confines before sort.
            val mConfines = parcelableCreator<ConfinesModel>().createFromParcel(parcel)

            var mSortList: ArrayList<SortModel>? = null
            if (parcel.readInt() != 0) {
                val mSize = parcel.readInt()
                mSortList = ArrayList<SortModel>(mSize)
                for (i in 0 until mSize) {
                    mSortList.add(parcelableCreator<SortModel>().createFromParcel(parcel))
                }
            }

            // Read last because mode is written last; the !! matches the property's non-null type.
            val mMode = parcel.readString()!!

            return SimilarProductRequestModel(
                mToken,
                mStoreId,
                mStoreProductId,
                mWithSettings,
                mConfines,
                mSortList,
                mMode
            )
        }

        override fun newArray(size: Int): Array<SimilarProductRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
