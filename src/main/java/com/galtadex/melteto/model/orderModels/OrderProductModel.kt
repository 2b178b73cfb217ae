/*
 * Carries one product line of an order between Android components by flattening it into a Parcel.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same sequence: twelve
 * nullable strings, then the discount, then a presence flag with the inline replacement. Adding or
 * reordering a field on only one side shifts every later value into the wrong property.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable
import io.melteto.models.models.productModels.DiscountModel

data class OrderProductModel(
    var orderProductId: String? = null,
    var storeProductId: String? = null,
    var categoryId: String? = null,
    var replacementId: String? = null,
    var replacementType: String? = null,
    var status: String? = null,
    var title: String? = null,
    var volume: String? = null,
    var price: String? = null,
    var priceUnit: String? = null,
    var quantity: String? = null,
    var image: String? = null,
    var discount: DiscountModel? = null,
    var replacement: ReplacementModel? = null
    ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString encodes null on its own, so the string fields need no presence flags.
        parcel.writeString(orderProductId)
        parcel.writeString(storeProductId)
        parcel.writeString(categoryId)
        parcel.writeString(replacementId)
        parcel.writeString(replacementType)
        parcel.writeString(status)
        parcel.writeString(title)
        parcel.writeString(volume)
        parcel.writeString(price)
        parcel.writeString(priceUnit)
        parcel.writeString(quantity)
        parcel.writeString(image)
        parcel.writeParcelable(discount, flags)
        // Presence flag followed by the replacement data, if any
        parcel.writeInt(if(replacement == null) 0 else 1)
        if(replacement != null)
            // The replacement's fields are written with no class name in front, so the reader has
            // to call ReplacementModel's creator directly instead of readParcelable.
            replacement!!.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OrderProductModel> {
        override fun createFromParcel(parcel: Parcel): OrderProductModel {
            // The arguments are positional and follow the constructor's parameter order, which
            // matches the write order: the fourth readString fills replacementId. For the last
            // argument, a flag of 0 gives null and any other value parses the replacement that
            // follows.
            return OrderProductModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(OrderProductModel::class.java.classLoader),
                if (parcel.readInt() == 0) null else ReplacementModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<OrderProductModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderProductModel> = Creator()
    }
}
