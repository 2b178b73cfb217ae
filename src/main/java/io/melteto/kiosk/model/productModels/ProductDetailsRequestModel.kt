/*
 * Carries the store and product identifiers of a product details request, plus two integer flags
 * and a mode string that default to 1, 1 and "pickup", and moves them through a Parcel.
 */
package io.melteto.kiosk.model.productModels

import android.os.Parcel
import android.os.Parcelable

data class ProductDetailsRequestModel(
        var storeId: String,
        var productId: String,
        val onlyFromCatalog: Int = 1,
        val withSettings: Int = 1,
        val mode: String = "pickup"
) : Parcelable {
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!) {
    }

    /**
     * Writes two strings, two ints and one string, in the order the private constructor reads
     * them. Changing either side alone shifts every value after the change.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeId)
        parcel.writeString(productId)
        parcel.writeInt(onlyFromCatalog)
        parcel.writeInt(withSettings)
        parcel.writeString(mode)
    }


    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailsRequestModel> {
        override fun createFromParcel(parcel: Parcel): ProductDetailsRequestModel {
            return ProductDetailsRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<ProductDetailsRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
