/*
 * Carries the parameters of a department request and flattens them into an Android Parcel and
 * back. writeToParcel emits the fields in declaration order, and the private Parcel constructor,
 * reached through CREATOR, reads them in exactly that order. Adding or reordering a field
 * therefore means changing both places together.
 */
package io.melteto.kiosk.model.departmentModels

import android.os.Parcel
import android.os.Parcelable
import io.melteto.kiosk.model.ConfinesModel
import io.melteto.kiosk.model.SortModel
import kotlinx.parcelize.parcelableCreator

data class DepartmentRequestModel(
    var storeId: String,
    var sort: ArrayList<SortModel>?,
    var confines: ConfinesModel,
    val calcProductsQuantity: Int = 1,
    val inStockProductsQuantity: Int = 1,
    val mode: String = "pickup"
) : Parcelable {
    /**
     * Nested models are written without a class name, so they are rebuilt through the creators of
     * their known types. The readString()!! calls throw if the parcel holds null where a string is
     * expected.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // A presence flag precedes the list: 0 means null, otherwise the size and the items follow
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<SortModel>(size).apply {
                repeat(size) { add(parcelableCreator<SortModel>().createFromParcel(parcel)) }
            }
        },
        parcelableCreator<ConfinesModel>().createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeId)
        // Copied to a local because a mutable property cannot be smart-cast after the null check.
        val sort = sort
        if (sort == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(sort.size)
            for (model in sort) {
                model.writeToParcel(parcel, flags)
            }
        }
        confines.writeToParcel(parcel, flags)
        parcel.writeInt(calcProductsQuantity)
        parcel.writeInt(inStockProductsQuantity)
        parcel.writeString(mode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The factory Android uses to rebuild instances; newArray only allocates an array of nulls of
     * the given size.
     */
    companion object CREATOR : Parcelable.Creator<DepartmentRequestModel> {
        override fun createFromParcel(parcel: Parcel): DepartmentRequestModel {
            return DepartmentRequestModel(parcel)
        }

        override fun newArray(size: Int): Array<DepartmentRequestModel?> {
            return arrayOfNulls(size)
        }
    }
}
