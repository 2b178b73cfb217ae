/*
 * Holds a product search result, made of product and discount lists plus a total, that Gson fills
 * from the JSON keys named in SerializedName and that can then pass through an Android Parcel.
 * Each list is written as a count followed by its items, and Creator reads the lists and the total
 * back in that same order.
 */
package io.melteto.kiosk.model.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.models.productModels.ProductModel

data class ProductResponseModel(
    @SerializedName("products") val products : List<ProductModel>,
    @SerializedName("discounts") val discounts : List<ProductModel>,
    @SerializedName("total") val total : String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeInt(products.size)
        // writeParcelable stores each item's class name with its data, which is why the reader can
        // use readParcelable with a class loader.
        products.forEach { item ->
            parcel.writeParcelable(item, p1)
        }
        parcel.writeInt(discounts.size)
        discounts.forEach { item ->
            parcel.writeParcelable(item, p1)
        }
        parcel.writeString(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductResponseModel> = Creator()
    }

    class Creator : Parcelable.Creator<ProductResponseModel> {
        override fun createFromParcel(parcel: Parcel): ProductResponseModel {

            val mProductSize = parcel.readInt()
            val mProducts = ArrayList<ProductModel>(mProductSize)
            for (i in 0 until mProductSize) {
                val mProduct = parcel.readParcelable<ProductModel>(ProductResponseModel::class.java.classLoader)
                // The !! throws if an entry comes back null, so every list element must be
                // non-null when written.
                mProducts.add(mProduct!!)
            }

            val mDiscountSize = parcel.readInt()
            val mDiscounts = ArrayList<ProductModel>(mDiscountSize)
            for (i in 0 until mDiscountSize) {
                val mDiscount = parcel.readParcelable<ProductModel>(ProductResponseModel::class.java.classLoader)
                mDiscounts.add(mDiscount!!)
            }

            val mTotal = parcel.readString()!!
            return ProductResponseModel(mProducts, mDiscounts, mTotal)
        }

        override fun newArray(size: Int): Array<ProductResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
