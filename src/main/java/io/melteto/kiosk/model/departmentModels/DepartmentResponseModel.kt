/*
 * Holds the department list that Gson fills from the "departments" JSON key, and lets it pass
 * through a Parcel. writeToParcel writes a presence flag, then the size and each department.
 * readDepartments, called from the private constructor via CREATOR, reverses that sequence.
 */
package io.melteto.kiosk.model.departmentModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.models.departmentModels.DepartmentModel

data class DepartmentResponseModel(
        @SerializedName("departments") val departments: List<DepartmentModel>?
) : Parcelable {
    /**
     * The reading lives in the companion because instance members cannot be used before delegating
     * to the primary constructor.
     */
    private constructor(parcel: Parcel) : this(
            readDepartments(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val departments = departments
        if (departments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(departments.size)
            for (parcelable in departments) {
                // writeParcelable records each item's class name, which readParcelable needs,
                // along with a class loader, to recreate it. An empty list writes 1 then 0 and
                // reads back as empty, not null.
                parcel.writeParcelable(parcelable, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DepartmentResponseModel> {
        override fun createFromParcel(parcel: Parcel): DepartmentResponseModel {
            return DepartmentResponseModel(parcel)
        }

        override fun newArray(size: Int): Array<DepartmentResponseModel?> {
            return arrayOfNulls(size)
        }

        // A presence flag precedes the list: 0 means null, otherwise the size and the items follow
        @Suppress("UNCHECKED_CAST")
        private fun readDepartments(parcel: Parcel): List<DepartmentModel>? {
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<DepartmentModel?>(size)
            repeat(size) {
                list.add(parcel.readParcelable(DepartmentResponseModel::class.java.classLoader))
            }
            // The cast is unchecked, so elements are not verified to be non-null.
            return list as List<DepartmentModel>
        }
    }
}
