/*
 * Wraps an optional ArrayList of departments parsed by Gson and moves it through Parcels. It
 * writes a presence flag, a count, and then each department's fields, and CREATOR reads them back
 * in that same order.
 */
package io.melteto.models.models.departmentModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DepartmentResponseModel(
    @SerializedName("departments") val departments: ArrayList<DepartmentModel>?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and then 0, so null and empty
        // stay distinct after a round trip.
        if (departments == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(departments.size)
            departments.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DepartmentResponseModel> {
        override fun createFromParcel(parcel: Parcel) = DepartmentResponseModel(
            departments = if (parcel.readInt() == 0) null else arrayListOf<DepartmentModel>().apply {
                // The count is read once to bound the loop, and two departments mean two complete
                // DepartmentModel reads.
                for (i in 0 until parcel.readInt()) {
                    add(DepartmentModel.CREATOR.createFromParcel(parcel))
                }
            },
        )

        override fun newArray(size: Int): Array<DepartmentResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
