/*
 * Carries the filters for a product listing request and flattens them into an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads them back
 * in exactly that order, so any added, removed or reordered field must change in both places.
 * Nullable integers and lists get a leading 0/1 presence flag, while nested models are written
 * inline without a class header.
 */
package io.melteto.kiosk.model.productModels

import android.os.Parcel
import android.os.Parcelable
import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.SortModel
import kotlinx.parcelize.parcelableCreator

data class ProductRequestModel(
    var token: String,
    var storeId: String,
    var departmentId: String?,
    var categoryId: String? = null,
    val tag: String? = null,
    val title: String? = null,
    val hasSale: Int? = null,
    var forPBTA: Int,
    var sort: ArrayList<SortModel>? = null,
    var confines: ConfinesModel,
    var mode : String = "pickup"
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(token)
        parcel.writeString(storeId)
        parcel.writeString(departmentId)
        parcel.writeString(categoryId)
        parcel.writeString(tag)
        parcel.writeString(title)
        // writeInt cannot carry null, so a flag comes before the value: hasSale = 5 is written as
        // 1, 5 and null as a single 0.
        if (hasSale == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(hasSale)
        }
        parcel.writeInt(forPBTA)
        if (sort == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The count comes before the items so the reader knows how many SortModel records to
            // read; an empty list is written as 1, 0.
            parcel.writeInt(sort!!.size)
            sort!!.forEach { listItem ->
                listItem.writeToParcel(parcel, p1)
            }
        }
        // Written inline through the model's own writeToParcel, with no class name, so the reader
        // must call ConfinesModel's creator directly at this same position.
        confines.writeToParcel(parcel, p1)
        parcel.writeString(mode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks it up when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductRequestModel> = Creator()
    }

    class Creator : Parcelable.Creator<ProductRequestModel> {
        override fun createFromParcel(parcel: Parcel): ProductRequestModel {
            val mToken = parcel.readString()!!
            val mStoreId = parcel.readString()!!
            val mDepartmentId = parcel.readString()
            val mCategoryId = parcel.readString()
            val mTag = parcel.readString()
            val mTitle = parcel.readString()
            var mHasSale: Int? = null
            val hasSaleValue = parcel.readInt()
            // Any nonzero flag counts as present, which matches the 1 that writeToParcel writes.
            if (hasSaleValue != 0) {
                mHasSale = parcel.readInt()
            }
            val mForPBTA = parcel.readInt()
            var mArray: ArrayList<SortModel>? = null
            if (parcel.readInt() != 0) {
                val mSize = parcel.readInt()
                mArray = ArrayList<SortModel>(mSize)
                for (i in 0 until mSize) {
                    // parcelableCreator fetches SortModel's CREATOR, which reads one inline record
                    // written by listItem.writeToParcel.
                    mArray.add(parcelableCreator<SortModel>().createFromParcel(parcel))
                }
            }
            val mConfines = parcelableCreator<ConfinesModel>().createFromParcel(parcel)
            val mMode = parcel.readString()!!
            return ProductRequestModel(
                mToken,
                mStoreId,
                mDepartmentId,
                mCategoryId,
                mTag,
                mTitle,
                mHasSale,
                mForPBTA,
                mArray,
                mConfines,
                mMode
            )
        }

        override fun newArray(p0: Int): Array<ProductRequestModel?> {
            return arrayOfNulls(p0)
        }
    }
}
