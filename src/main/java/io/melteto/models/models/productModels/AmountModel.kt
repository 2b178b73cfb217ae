/*
 * Carries three non-null strings (min, product, quantity) mapped by Gson and passes them between
 * Android components in a Parcel. writeToParcel and Creator must use the same field order, because
 * a Parcel stores values by position, not by name.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AmountModel(

        @SerializedName("min")

        val min: String

        , @SerializedName("product")

        val product: String

        , @SerializedName("quantity")

        val quantity: String

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(min)
        writeString(product)
        writeString(quantity)
    }

    class Creator : Parcelable.Creator<AmountModel> {
        override fun createFromParcel(parcel: Parcel): AmountModel = with(parcel) {
            // Reads back in write order. Each property is non-null, and !! throws if a null string
            // is read.
            AmountModel(readString()!!, readString()!!, readString()!!)
        }

        override fun newArray(size: Int): Array<AmountModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmountModel> = Creator()
    }
}
