/*
 * Wraps a list of RecognizeProductModel so it can be passed as a Parcelable: writeToParcel stores
 * the list size and then each product, and CREATOR reads them back in that same order.
 */
package com.galtadex.melteto.model.orderModels

import android.os.Parcel
import android.os.Parcelable

import io.melteto.models.models.productModels.RecognizeProductModel

data class UnsupportedItem(val productList : ArrayList<RecognizeProductModel>):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            this.writeInt(productList.size)
            productList.forEach {
                this.writeParcelable(it, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnsupportedItem> {
            override fun createFromParcel(parcel: Parcel): UnsupportedItem {
                // The size written first sets how many products are read back, so an empty list
                // writes only 0 and reads back as an empty list.
                val size = parcel.readInt()

                return UnsupportedItem(ArrayList<RecognizeProductModel>(size).apply {
                    repeat(size) {
                        add(parcel.readParcelable(UnsupportedItem::class.java.classLoader))
                    }
                })
            }
            override fun newArray(size: Int): Array<UnsupportedItem?> = arrayOfNulls(size)
        }
    }

}
