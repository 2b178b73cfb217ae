/*
 * Carries delivery availability flags, payment options and a list of delivery periods, and
 * flattens them into an Android Parcel. Each nullable field is written as an int flag, 0 for null,
 * or 1 followed by the value. createFromParcel reads the flags and values back in exactly the same
 * order, so the two methods must always change together.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

data class AvailableDeliveryModel(
    val isDeliveryAsapAvailable: Boolean?,
    val isCashOrderAvailable: Double?,
    val payments: Payments?,
    val periods: List<DeliveryDateModel>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null value writes only 0, while true writes 1 and then 1.
        if (isDeliveryAsapAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDeliveryAsapAvailable) 1 else 0)
        }
        if (isCashOrderAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(isCashOrderAvailable)
        }
        if (payments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Payments is read back with readParcelable using the class loader of Payments.
            parcel.writeParcelable(payments, flags)
        }
        // Periods are written as a count, then each element's fields inline with no class header.
        // The reader therefore calls DeliveryDateModel.CREATOR that many times, and an empty list
        // writes only 0.
        parcel.writeInt(periods.size)
        periods.map {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDeliveryModel> = Creator()
    }

    class Creator : Parcelable.Creator<AvailableDeliveryModel> {
        override fun createFromParcel(parcel: Parcel) = AvailableDeliveryModel(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readParcelable(Payments::class.java.classLoader),
            List(parcel.readInt()) { DeliveryDateModel.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<AvailableDeliveryModel?> = arrayOfNulls(size)
    }
}
