/*
 * Holds a nullable Boolean result that Gson maps from the result key, and makes it Parcelable by
 * writing a presence flag before the value.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BasketClearResponseModel (
    @SerializedName("result")
    var result: Boolean?
        ) : Parcelable {
    // a leading 0 marks a null result, otherwise 1 is followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Copying the property to a local lets the null check smart-cast it to Boolean. Null writes a
     * single 0, while true writes 1,1 and false writes 1,0, matching the constructor's two reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val result = result
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (result) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BasketClearResponseModel> {
        override fun createFromParcel(parcel: Parcel): BasketClearResponseModel {
            return BasketClearResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<BasketClearResponseModel?> {
            return arrayOfNulls(size)
        }
    }

}
