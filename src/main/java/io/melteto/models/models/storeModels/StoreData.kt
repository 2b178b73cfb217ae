/*
 * Bundles the store list and the names of the available modes from a Gson response into one
 * Parcelable. The parcel holds a count, then each StoreModel, then the string list.
 */
package io.melteto.models.models.storeModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StoreData(
    @SerializedName("stores") val stores: ArrayList<StoreModel>,
    @SerializedName("availableModes") val availableModes: ArrayList<String>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        ArrayList<StoreModel>().apply {
            // Reads exactly as many stores as the count that was written, and !! throws if the
            // parcel yields null for an entry.
            repeat(parcel.readInt()) { add(parcel.readParcelable(StoreModel::class.java.classLoader)!!) }
        },
        parcel.createStringArrayList()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so that the constructor knows how many stores to read back before
        // the mode list.
        dest.writeInt(stores.size)
        stores.forEach { dest.writeParcelable(it, flags) }
        dest.writeStringList(availableModes)
    }

    companion object CREATOR : Parcelable.Creator<StoreData> {
        override fun createFromParcel(parcel: Parcel): StoreData = StoreData(parcel)
        override fun newArray(size: Int): Array<StoreData?> = arrayOfNulls(size)
    }
}
