/*
 * Describes one gift card that Gson fills from JSON using the SerializedName keys, so amount is
 * read from the key value. The DifItem methods let a list diff tell which cards were added,
 * changed or removed. As a Parcelable it can be passed between Android components, and Creator
 * rebuilds it by reading fields in the same order writeToParcel writes them.
 */
package com.galtadex.melteto.model.giftCardModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.utils.DifItem

data class GiftCardModel(
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("value")
    val amount: String? = null,
    @SerializedName("pin")
    var pin: String? = null,
    @SerializedName("balance")
    var balance: String? = null,
    var isShowPin: Boolean = false
) : Parcelable, DifItem<GiftCardModel> {
    /**
     * A card's identity is its number alone, so two cards whose numbers are both null count as the
     * same item.
     */
    override fun areItemsTheSame(second: GiftCardModel) = number == second.number

    /**
     * Data class equality covers all six fields, so toggling isShowPin alone counts as a content
     * change.
     */
    override fun areContentsTheSame(second: GiftCardModel) = this == second

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(title)
        parcel.writeString(amount)
        parcel.writeString(pin)
        parcel.writeString(balance)
        // Written as 1 or 0, and read back as true for any value other than 0.
        parcel.writeInt(if (isShowPin) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftCardModel> = Creator()
    }

    class Creator : Parcelable.Creator<GiftCardModel> {
        override fun createFromParcel(parcel: Parcel) = GiftCardModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<GiftCardModel?> = arrayOfNulls(size)
    }
}
