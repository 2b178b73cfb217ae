/*
 * Holds discount settings that Gson fills from JSON keys, and carries them between Android
 * components as a Parcelable. writeToParcel and the secondary constructor must agree on field
 * order: four strings first, then the nested store product, then the product list. Each of the
 * last two is preceded by an int flag, 0 for null and 1 for present. CREATOR rebuilds instances by
 * delegating to that constructor.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.homePageModels.StoreProductModel

data class DiscountSettingsModel(
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("minAmount") val minAmount: String? = null,
    @SerializedName("productAmount") val productAmount: String? = null,
    @SerializedName("storeProductId") val storeProductId: String? = null,
    @SerializedName("storeProduct") val storeProduct: StoreProductModel? = null,
    @SerializedName("store_products") val storeProducts: List<ProductModel>? = null,
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. For the product list, the count
     * comes after the presence flag, so two products read as 1, 2, then each product's fields in
     * turn.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0)
            null
        else
            StoreProductModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0)
            null
        else {
            // The size is read only when the flag is nonzero, matching the write side, which
            // writes no count for a null list.
            val size = parcel.readInt()
            ArrayList<ProductModel>().apply {
                repeat(size) {
                    add(ProductModel.CREATOR.createFromParcel(parcel))
                }
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(minAmount)
        parcel.writeString(productAmount)
        parcel.writeString(storeProductId)
        // The flag tells the reader whether nested store-product fields follow. Reordering these
        // writes needs the same change in the constructor, or every later field reads shifted
        // bytes.
        if (storeProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            storeProduct.writeToParcel(parcel, flags)
        }
        // An empty list is written as 1, 0 and read back as an empty ArrayList, not null.
        if (storeProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(storeProducts.size)
            storeProducts.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel calls this companion to recreate instances, and newArray sizes typed arrays of them.
     */
    companion object CREATOR : Parcelable.Creator<DiscountSettingsModel> {
        override fun createFromParcel(parcel: Parcel): DiscountSettingsModel {
            return DiscountSettingsModel(parcel)
        }

        override fun newArray(size: Int): Array<DiscountSettingsModel?> {
            return arrayOfNulls(size)
        }
    }
}
