/*
 * Holds one discount record read from JSON by Gson field names, and lets it travel through Android
 * Parcels and list diffing. getExist turns the loosely typed "exist" value into a Boolean: "1",
 * "true", 1, 1.0 or true give true, and anything else, null included, gives false. writeToParcel
 * and createFromParcel must handle fields in the same order. The nested settings are preceded by a
 * 0/1 presence marker.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

data class NewDiscountModel(
    @SerializedName("exist") private val exist: Any? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("start") val start: String? = null,
    @SerializedName("finish") val finish: String? = null,
    @SerializedName("storeId") val storeId: String? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("settings") val settings: NewDiscountSettingModel? = null,
    @SerializedName("linkedProduct") val linkedProduct: String? = null
) : Parcelable, DifItem<NewDiscountModel> {

    // The API may send "exist" as a string, number or boolean
    fun getExist(): Boolean = when (exist) {
        is String -> exist == "1" || exist == "true"
        is Int -> exist == 1
        is Double -> exist == 1.0
        is Boolean -> exist
        else -> false
    }

    companion object CREATOR : Parcelable.Creator<NewDiscountModel> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. exist goes through
         * readValue, so a String, Integer, Double or Boolean keeps its runtime type and getExist
         * still picks the matching branch.
         */
        override fun createFromParcel(parcel: Parcel) = NewDiscountModel(
            parcel.readValue(NewDiscountModel::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) NewDiscountSettingModel.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<NewDiscountModel>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(exist)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(start)
        parcel.writeString(finish)
        parcel.writeString(storeId)
        parcel.writeString(value)
        // Writes 0 for null settings, or 1 followed by the settings body, which createFromParcel
        // checks before it reads the body.
        if (settings == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            settings.writeToParcel(parcel, flags)
        }
        parcel.writeString(linkedProduct)
    }

    override fun describeContents() = 0

    /**
     * Both diff checks use full data-class equality, so a discount with any changed field is not
     * counted as the same item.
     */
    override fun areItemsTheSame(second: NewDiscountModel): Boolean {
        return this == second
    }

    override fun areContentsTheSame(second: NewDiscountModel): Boolean {
        return this == second
    }
}
