/*
 * Describes the rules attached to a discount: an amount, string thresholds, one linked store
 * product and a list of products. Its parcel layout writes a 0/1 presence flag before each
 * nullable nested object and a size before the list. NewDiscountModel reads this layout through
 * CREATOR, so the read and write orders must match.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.homePageModels.StoreProductModel

data class NewDiscountSettingModel(
    @SerializedName("amount") val amount: AmountModel? = null,
    @SerializedName("minAmount") val minAmount: String? = null,
    @SerializedName("productAmount") val productAmount: String? = null,
    @SerializedName("storeProductId") val storeProductId: String? = null,
    @SerializedName("storeProduct") val storeProduct: StoreProductModel? = null,
    @SerializedName("store_products") val storeProducts: List<ProductModel>? = null
) :Parcelable{
    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android looks up a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewDiscountSettingModel> {
            // The argument order mirrors writeToParcel: amount, three strings, store product, then
            // the product list.
            override fun createFromParcel(parcel: Parcel) = NewDiscountSettingModel(
                if (parcel.readInt() != 0) AmountModel.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) StoreProductModel.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                    // The size follows the presence flag. Two products are written as 1, 2 and
                    // then two product bodies. An empty list is written as 1, 0 and reads back
                    // empty, not null.
                    val count = parcel.readInt()
                    ArrayList<ProductModel>(count).apply {
                        repeat(count) { add(ProductModel.CREATOR.createFromParcel(parcel)) }
                    }
                } else null
            )

            override fun newArray(size: Int) = arrayOfNulls<NewDiscountSettingModel>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (amount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            amount.writeToParcel(parcel, flags)
        }
        parcel.writeString(minAmount)
        parcel.writeString(productAmount)
        parcel.writeString(storeProductId)
        if (storeProduct == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            storeProduct.writeToParcel(parcel, flags)
        }
        if (storeProducts == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(storeProducts.size)
            storeProducts.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents() = 0
}
