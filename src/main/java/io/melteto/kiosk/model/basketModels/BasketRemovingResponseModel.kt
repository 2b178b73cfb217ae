/*
 * Wraps a basket-removal reply, a message plus the updated cart, as a Parcelable.
 * BasketResponseModel's own writeToParcel writes the cart's fields into the same parcel, so
 * reading depends on both classes keeping their field order in step.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

data class BasketRemovingResponseModel(
    val message: String?,
    val cart: BasketResponseModel?
) : Parcelable {
    /**
     * A 0 flag gives a null cart; otherwise BasketResponseModel.CREATOR reads the cart's fields
     * from this same parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else BasketResponseModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        // A leading int flag tells whether the cart follows
        if (cart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cart.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketRemovingResponseModel> {
        override fun createFromParcel(parcel: Parcel): BasketRemovingResponseModel {
            return BasketRemovingResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketRemovingResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
