/*
 * Holds the server message and the updated cart, which Gson maps from the message and cart keys
 * and which are returned after a quantity change, and makes both Parcelable. The cart is nested by
 * delegating to BasketResponseModel's own parceling after a presence flag.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BasketItemChangeCountResponseModel (
    @SerializedName("message")
    val message : String?,

    @SerializedName("cart")
    val cart : BasketResponseModel?
        ) : Parcelable {
    // the cart is preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else BasketResponseModel.CREATOR.createFromParcel(parcel)
    ) {
    }

    /**
     * The local copy lets the null check smart-cast cart. The message must stay written first,
     * because the constructor reads it before the flag and the cart fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        val cart = cart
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

    companion object CREATOR : Parcelable.Creator<BasketItemChangeCountResponseModel> {
        override fun createFromParcel(parcel: Parcel): BasketItemChangeCountResponseModel {
            return BasketItemChangeCountResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketItemChangeCountResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
