/*
 * Holds one product offered as a replacement, filled by Gson from the JSON keys in the annotations
 * and passed between Android components as a Parcelable. realSalePrice picks the price to show by
 * asking isSalePriceDefined whether salePrice holds a positive number. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The nested DiscountModel
 * is written and read by its own parcel code, placed inline in this parcel.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ChooseReplacementModel(@SerializedName("title")  val title : String?,
                             @SerializedName("exist") val exist : Int?,
                             @SerializedName("id") val id : String?,
                             @SerializedName("sku")  val sku : String?,
                             @SerializedName("image")val image : String?,
                             @SerializedName("additionalImage1") val additionalImage1 : String?,
                             @SerializedName("additionalImage2")  val additionalImage2 : String?,
                             @SerializedName("additionalImage3") val additionalImage3 : String?,
                             @SerializedName("description") val description : String?,
                             @SerializedName("priceUnits") val priceUnits : String?,
                             @SerializedName("price") val price : String?,
                             @SerializedName("salePrice") val salePrice : String?,
                             @SerializedName("volume") val volume : String?,
                             @SerializedName("volumeUnits") val volumeUnits : String?,
                             @SerializedName("inStock") val inStock : Int?,
                             @SerializedName("discount") val discount : DiscountModel?,
                             @SerializedName("quantityInCart") val quantityInCart : Int?) : Parcelable {

    fun isSalePriceDefined(): Boolean {
        // Only a string that parses to a number above zero counts: "12.5" gives true, while "0",
        // "abc" and "" give false because a failed parse falls back to 0.0.
        return !salePrice.isNullOrEmpty() && (salePrice.toDoubleOrNull() ?: 0.0) > 0.0
    }

    /**
     * Still null when no positive sale price is set and price is also null.
     */
    val realSalePrice: String?
        get() = if (isSalePriceDefined())
            salePrice
        else
            price

    // Nullable values are preceded by a 0/1 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order here is the read order in createFromParcel; moving or adding a field on
        // one side alone shifts every later read.
        parcel.writeString(title)
        if (exist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(exist)
        }
        parcel.writeString(id)
        parcel.writeString(sku)
        parcel.writeString(image)
        parcel.writeString(additionalImage1)
        parcel.writeString(additionalImage2)
        parcel.writeString(additionalImage3)
        parcel.writeString(description)
        parcel.writeString(priceUnits)
        parcel.writeString(price)
        parcel.writeString(salePrice)
        parcel.writeString(volume)
        parcel.writeString(volumeUnits)
        if (inStock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inStock)
        }
        if (discount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The discount is written inline rather than through writeParcelable, so the reader
            // must call DiscountModel.CREATOR directly once it sees the 1 flag.
            discount.writeToParcel(parcel, flags)
        }
        if (quantityInCart == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantityInCart)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChooseReplacementModel> {
        override fun createFromParcel(parcel: Parcel): ChooseReplacementModel {
            // Constructor arguments are evaluated left to right, so each presence flag is read
            // just before its value; a flag of 0 means no value follows in the parcel.
            return ChooseReplacementModel(
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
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
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readInt().let { if (it == 0) null else DiscountModel.CREATOR.createFromParcel(parcel) },
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() })
        }

        /**
         * Used by the framework when unparcelling arrays of this type; the slots start as null.
         */
        override fun newArray(size: Int): Array<ChooseReplacementModel?> {
            return arrayOfNulls(size)
        }
    }

}
