/*
 * Holds an optional min and max count mapped by Gson and supports both Java serialization and
 * parceling. Each nullable Int is written as a presence flag, followed by the value when it is
 * present.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChoiceModel(@SerializedName("min") val min: Int?

                       , @SerializedName("max") val max: Int?

) : Serializable, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (min == null)
            writeInt(0) else {
            writeInt(1)
            writeInt(min)
        }
        if (max == null)
            writeInt(0) else {
            writeInt(1)
            writeInt(max)
        }
    }

    class Creator : Parcelable.Creator<ChoiceModel> {
        override fun createFromParcel(parcel: Parcel): ChoiceModel = with(parcel) {
            // For min = null and max = 5 the parcel holds 0, 1, 5. The first flag yields null,
            // then flag 1 is followed by the value 5.
            ChoiceModel(if (readInt() == 0) null else readInt(), if (readInt() == 0) null else readInt())
        }

        override fun newArray(size: Int): Array<ChoiceModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChoiceModel> = Creator()
    }
}
