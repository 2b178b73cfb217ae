/*
 * Carries the department page payload, which is a department, its categories and its layout
 * entries, through Parcels. writeToParcel writes the department's fields inline, then the
 * count-prefixed categories, then the count-prefixed layout entries. CREATOR reads them back in
 * exactly that order. The properties are non-null, so no presence markers are written, only
 * counts.
 */
package io.melteto.models.models.departmentModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.models.homePageModels.LayoutModel
import io.melteto.models.models.productModels.CategoryModel

data class DepartmentPageResponseModel(
    @SerializedName("department") val department: DepartmentModel,
    @SerializedName("categories") val categories: ArrayList<CategoryModel>,
    @SerializedName("layout") var layout: List<LayoutModel>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flag is written because the property is non-null, and the reader calls
        // DepartmentModel.CREATOR directly at the start.
        department.writeToParcel(parcel, flags)
        parcel.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(parcel, flags)
        }
        // This count follows the bytes of every category, so the reader must consume all
        // categories before it can reach it.
        parcel.writeInt(layout.size)
        layout.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<DepartmentPageResponseModel> {
        override fun createFromParcel(parcel: Parcel): DepartmentPageResponseModel {
            return DepartmentPageResponseModel(
                department = DepartmentModel.CREATOR.createFromParcel(parcel),
                categories = ArrayList<CategoryModel>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(CategoryModel.CREATOR.createFromParcel(parcel))
                    }
                },
                layout = ArrayList<LayoutModel>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(LayoutModel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<DepartmentPageResponseModel?> {
            return arrayOfNulls(size)
        }
    }
}
