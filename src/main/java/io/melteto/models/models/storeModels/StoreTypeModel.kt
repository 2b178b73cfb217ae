/*
 * Holds a store type's id and title, filled by Gson from the "id" and "title" JSON keys and
 * parcelled as just those two strings.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class StoreTypeModel(
    @SerializedName("id")
    val id:String?,
    @SerializedName("title")
    val title:String?
):Parcelable
{
    companion object CREATOR : Parcelable.Creator<StoreTypeModel> {
        override fun createFromParcel(parcel: Parcel): StoreTypeModel {
            return StoreTypeModel(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<StoreTypeModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // id goes first and title second. createFromParcel reads them by position, so reordering
    // either side swaps the values.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
    }
}
