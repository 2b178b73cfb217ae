/*
 * Holds the qty and qty_full strings from Gson and parcels them in that order. Both DifItem checks
 * use full data-class equality.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.utils.DifItem

data class CartModel(

        @SerializedName("qty")
        val qty: String? = null

        , @SerializedName("qty_full")
        val qtyFull: String? = null

) : Parcelable, DifItem<CartModel> {
    /**
     * Identity is the whole value, so any change to qty or qtyFull makes it a different item, not
     * changed content of the same item.
     */
    override fun areItemsTheSame(second: CartModel) = this == second

    override fun areContentsTheSame(second: CartModel) = this == second

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(qty)
        writeString(qtyFull)
    }

    class Creator : Parcelable.Creator<CartModel> {
        override fun createFromParcel(parcel: Parcel): CartModel = with(parcel) {
            // Reads qty then qtyFull, matching the order in writeToParcel.
            CartModel(readString(), readString())
        }

        override fun newArray(size: Int): Array<CartModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartModel> = Creator()
    }
}
