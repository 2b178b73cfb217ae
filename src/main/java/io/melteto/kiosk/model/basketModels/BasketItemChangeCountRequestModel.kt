/*
 * Describes a request to set or change a basket item's quantity, with its unit mode, token, mode
 * and optional modification ids, and flattens it to a Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, so reordering either side breaks the
 * round trip.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BasketItemChangeCountRequestModel (
    // store product id
    var storeProductId: String?,

    // how many of this product to add
    var quantity: Double = 0.0,

    //  products' unit modes
    @SerializedName("unit_mode")
    var unitMode : String,

    var force: Int = 0,

    var token : String,

    var mode : String = "pickup",

    var modificationId : String? = null,

    // modifications id
    var modifications: List<String>? = null
        ) : Parcelable {
    /**
     * unitMode, token and mode are non-null properties, so the !! reads throw if the parcel holds
     * null at those positions. storeProductId and modificationId may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.createStringArrayList()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeProductId)
        parcel.writeDouble(quantity)
        parcel.writeString(unitMode)
        parcel.writeInt(force)
        parcel.writeString(token)
        parcel.writeString(mode)
        parcel.writeString(modificationId)
        // A null modifications list round-trips as null through createStringArrayList.
        parcel.writeStringList(modifications)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketItemChangeCountRequestModel> {
        override fun createFromParcel(parcel: Parcel): BasketItemChangeCountRequestModel {
            return BasketItemChangeCountRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketItemChangeCountRequestModel?> {
            return arrayOfNulls(size)
        }
    }

}
