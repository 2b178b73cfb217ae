/*
 * Describes one department as parsed by Gson, made usable for list diffing and able to travel
 * through Parcels. areItemsTheSame matches entries by id alone, while areContentsTheSame compares
 * every constructor property, including the mutable productQuantity and isSelected. writeToParcel
 * and CREATOR share a fixed order: six strings, a flagged filter, displaySalesWidget, then flagged
 * productQuantity and flagged isSelected.
 */
package io.melteto.models.models.departmentModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.utils.DifItem

data class DepartmentModel(
    @SerializedName("id") val id: String?,
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("appIcon") val appIcon: String? = null,
    @SerializedName("filter") val filter: FilterModel? = null,
    @SerializedName("displaySalesWidget") val displaySalesWidget: Int = 0,
    @SerializedName("productQuantity") var productQuantity: Int? = null,
    var isSelected: Boolean? = false,
) : Parcelable, DifItem<DepartmentModel> {

    /**
     * Two entries with equal ids count as the same item even if every other field differs, and two
     * null ids also match.
     */
    override fun areItemsTheSame(second: DepartmentModel): Boolean {
        return this.id == second.id
    }

    override fun areContentsTheSame(second: DepartmentModel): Boolean {
        // This is data-class equality, so a copy that only flips isSelected has the same id but
        // different contents.
        return this == second
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(type)
        writeString(title)
        writeString(icon)
        writeString(image)
        writeString(appIcon)
        // Each nullable non-string field is preceded by a 0/1 marker that the reader checks first,
        // so a null filter writes a single 0 and a present one writes 1 followed by its own
        // fields.
        if (filter == null)
            writeInt(0)
        else {
            writeInt(1)
            filter.writeToParcel(parcel, flags)
        }
        writeInt(displaySalesWidget)
        // A quantity of 5 writes 1 then 5, and null writes only 0, so the reader knows whether a
        // second int follows.
        if (productQuantity != null) {
            writeInt(1)
            writeInt(productQuantity!!)
        } else {
            writeInt(0)
        }
        // The Boolean becomes a marker plus an int: true writes 1,1, false writes 1,0 and null
        // writes 0.
        if (isSelected != null) {
            writeInt(1)
            writeInt(if (isSelected!!) 1 else 0)
        } else {
            writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DepartmentModel> {
        override fun createFromParcel(parcel: Parcel) = DepartmentModel(
            id = parcel.readString(),
            type = parcel.readString(),
            title = parcel.readString(),
            icon = parcel.readString(),
            image = parcel.readString(),
            appIcon = parcel.readString(),
            filter = if (parcel.readInt() == 0) null else FilterModel.CREATOR.createFromParcel(parcel),
            displaySalesWidget = parcel.readInt(),
            productQuantity = if (parcel.readInt() == 0) null else parcel.readInt(),
            isSelected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<DepartmentModel?> {
            return arrayOfNulls(size)
        }
    }
}
