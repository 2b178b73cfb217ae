/*
 * Describes a button from JSON with an optional title, type and nested ActionModel. It parcels two
 * strings, then a presence int, then the action's data only when that int is 1.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.bannerModels.ActionModel

@Keep
data class ButtonModel(
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("action")
    val action: ActionModel?
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        // presence flag precedes the nested action
        if (action == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The action writes its fields straight into this parcel, so ActionModel.CREATOR must
            // read back exactly what this call writes.
            action.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ButtonModel> {
        override fun createFromParcel(parcel: Parcel): ButtonModel {
            // Constructor arguments are read in order; a flag of 0 gives a null action and reads
            // nothing more.
            return ButtonModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ButtonModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonModel> = Creator()
    }
}
