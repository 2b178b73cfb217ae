/*
 * Represents a basket returned by the server: Gson fills it from the JSON keys named by
 * SerializedName, and the Parcelable code copies it between Android components. writeToParcel and
 * the parcel constructor must handle the fields in the same order: id, totalPrice, currencySymbol,
 * temporaryProducts. BasketModel's own writeToParcel writes each nested item into the same parcel.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BasketResponseModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("totalPrice")
    val totalPrice: Double? = null,
    @SerializedName("currencySymbol")
    val currencySymbol: String?,
    @SerializedName("temporaryProducts")
    val temporaryProducts: List<BasketModel?>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            if (parcel.readInt() == 0) null else BasketModel.CREATOR.createFromParcel(parcel)
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Nullable values are preceded by an int flag: 0 for null, 1 when the value follows
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(totalPrice)
        }
        parcel.writeString(currencySymbol)
        if (temporaryProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(temporaryProducts.size)
            for (model in temporaryProducts) {
                if (model == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    model.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketResponseModel> {
        override fun createFromParcel(parcel: Parcel): BasketResponseModel {
            return BasketResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
