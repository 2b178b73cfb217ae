/*
 * Holds one deal entry (image, title and a hidden flag) parsed from JSON by Gson, and lets it move
 * between Android components as a Parcelable. The hidden value is kept as Any, so its raw JSON
 * type survives parcelling. Fields are written and read in one fixed order: image, hidden, title.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AppearanceTodaysDealsModel(

    @SerializedName("image")
    val image: String? = null,

    @SerializedName("hidden")
    private val hidden: Any? = null,

    @SerializedName("title")
    val title: String? = null

) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(AppearanceTodaysDealsModel::class.java.classLoader),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeValue(hidden)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only true, 1, 1.0, "1" and "true" mean hidden. Gson usually reads a JSON number into Any as
     * a Double, so 1 arrives as 1.0, while null, 0, "false" or any other type give false.
     */
    fun getHidden(): Boolean = when (hidden) {
        is Boolean -> hidden
        is Int -> hidden == 1
        is Double -> hidden == 1.0
        is String -> hidden == "1" || hidden == "true"
        else -> false
    }

    companion object CREATOR : Parcelable.Creator<AppearanceTodaysDealsModel> {
        override fun createFromParcel(parcel: Parcel): AppearanceTodaysDealsModel {
            return AppearanceTodaysDealsModel(parcel)
        }

        override fun newArray(size: Int): Array<AppearanceTodaysDealsModel?> {
            return arrayOfNulls(size)
        }
    }
}
