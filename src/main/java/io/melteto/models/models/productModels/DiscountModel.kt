/*
 * Describes a discount attached to a product, filled by Gson and carried in parcels, including
 * nested inside ChooseReplacementModel. The exist flag is kept as an untyped private value and
 * turned into a Boolean only by getExist. Both DifItem checks compare with full data-class
 * equality, which covers every constructor field. The settings object is parcelled behind a 0/1
 * presence flag, and the other fields are read back in the order they are written.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

data class DiscountModel(@SerializedName("exist") private val exist : Any? = null,
                         @SerializedName("title") val title : String? = null,
                         @SerializedName("type") val type : String? = null,
                         @SerializedName("start") val start : String? = null,
                         @SerializedName("finish") val finish : String? = null,
                         @SerializedName("storeId") val storeId : String? = null,
                         @SerializedName("value") val value : String? = null,
                         @SerializedName("settings") val settings : DiscountSettingsModel? = null,
                         @SerializedName("linkedProduct") val linkedProduct : String? = null)
    : Parcelable, DifItem<DiscountModel> {

    // The raw value may be a string, number or boolean.
    fun getExist(): Boolean {
        // Stays false when exist is null or of a type not listed below.
        var result = false
        exist?.apply { result = when(this) {
              is String -> (this == "1" || this == "true")
              is Int -> (this == 1)
              is Double -> (this == 1.0)
              is Boolean -> this
              else -> false
            }
        }
        return result
    }

    override fun areItemsTheSame(second: DiscountModel): Boolean {
        // Any differing field, not only an identifier, makes two discounts count as different
        // items.
        return this == second
    }

    override fun areContentsTheSame(second: DiscountModel): Boolean {
        return this == second
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue stores a type tag with the value, so readValue restores a String, Double or
        // Boolean as it was written.
        parcel.writeValue(exist)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(start)
        parcel.writeString(finish)
        parcel.writeString(storeId)
        parcel.writeString(value)
        if (settings == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Written inline, so createFromParcel reads the flag and then calls
            // DiscountSettingsModel.CREATOR itself.
            settings.writeToParcel(parcel, flags)
        }
        parcel.writeString(linkedProduct)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountModel> {
        override fun createFromParcel(parcel: Parcel): DiscountModel {
            return DiscountModel(
                    parcel.readValue(DiscountModel::class.java.classLoader),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { if (it == 0) null else DiscountSettingsModel.CREATOR.createFromParcel(parcel) },
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<DiscountModel?> {
            return arrayOfNulls(size)
        }
    }
}
