/*
 * Wraps one show flag from Gson-parsed JSON whose type can vary, keeping it as Any. writeValue and
 * readValue store the value with its type, so a string stays a string across parcelling, and
 * getShow turns it into a Boolean.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SettingsModificationModel(


    @SerializedName("show")
    private val show: Any? = null

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readValue(SettingsModificationModel::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(show)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, show = 1.0 gives true, while "0", 2 or null gives false. Only true, 1, 1.0, "1"
     * and "true" count as shown.
     */
    fun getShow(): Boolean = when (show) {
        is Boolean -> show
        is Int -> show == 1
        is Double -> show == 1.0
        is String -> show == "1" || show == "true"
        else -> false
    }

    companion object CREATOR : Parcelable.Creator<SettingsModificationModel> {
        override fun createFromParcel(parcel: Parcel): SettingsModificationModel {
            return SettingsModificationModel(parcel)
        }

        override fun newArray(size: Int): Array<SettingsModificationModel?> {
            return arrayOfNulls(size)
        }
    }
}
