/*
 * Describes a category mapped by Gson, including a nested ActionModel, and round-trips it through
 * a Parcel. Strings are written directly. Each nullable non-string field gets an int flag first: 0
 * for null, or 1 followed by its value. Creator reads the same positions in the same order.
 * productQuantity and isSelected are var, so they can change after parsing.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.utils.DifItem

data class CategoryModel(

        @SerializedName("id")
        val id: String? = null

        , @SerializedName("title")
        val title: String? = null

        , @SerializedName("entity")
        val entity: String? = null

        , @SerializedName("entity_id")
        val entityId: String? = null

        , @SerializedName("action")
        val action: ActionModel? = null

        , @SerializedName("departmentId")
        val departmentId: String? = null

        , @SerializedName("productQuantity")
        var productQuantity: Int? = 0

        , @SerializedName("sortOrder")
        val sortOrder: String? = null

        , @SerializedName("colectingSortOrder")
        val collectingSortOrder: String? = null

        , var isSelected: Boolean? = false

) : Parcelable, DifItem<CategoryModel> {

    /**
     * Matches on id alone. areContentsTheSame compares every constructor property, so toggling
     * isSelected or changing productQuantity shows up as changed content of the same item.
     */
    override fun areItemsTheSame(second: CategoryModel) = id == second.id

    override fun areContentsTheSame(second: CategoryModel) = this == second

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(title)
        writeString(entity)
        writeString(entityId)
        if (action == null)
            writeInt(0) else {
            writeInt(1)
            // ActionModel writes its own fields inline here. ActionModel.CREATOR must consume
            // exactly those values before departmentId is read.
            action.writeToParcel(out, flags)
        }
        writeString(departmentId)
        if (productQuantity == null)
            writeInt(0) else {
            writeInt(1)
            writeInt(productQuantity!!)
        }
        writeString(sortOrder)
        writeString(collectingSortOrder)
        if (isSelected == null)
            writeInt(0) else {
            writeInt(1)
            // compareTo(false) gives 1 for true and 0 for false. Creator restores the value as
            // readInt() != 0, so true is written as the pair 1, 1 and read back as true.
            writeInt(isSelected!!.compareTo(false))
        }

    }

    class Creator : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel = with(parcel) {
            // Kotlin evaluates arguments left to right, so each flag readInt runs just before the
            // read of its value, mirroring the write order.
            CategoryModel(readString(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else ActionModel.CREATOR.createFromParcel(parcel),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CategoryModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryModel> = Creator()
    }
}
