/*
 * Describes a product category with an id, a title and an optional department. It can be sent by
 * Java serialization or through Parcels. Its identity rests on id alone.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import io.melteto.models.models.departmentModels.DepartmentModel

import java.io.Serializable

data class ProductCategoryModel(
    val id: String? = null, val title: String? = null,
    val department: DepartmentModel? = null
) : Serializable,Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductCategoryModel> {
            override fun createFromParcel(parcel: Parcel) = ProductCategoryModel(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) DepartmentModel.CREATOR.createFromParcel(parcel) else null
            )

            override fun newArray(size: Int) = arrayOfNulls<ProductCategoryModel>(size)
        }
    }

    /**
     * Equality compares only id. Two categories with the same id but different titles or
     * departments are equal, for example in sets and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductCategoryModel

        return id == other.id
    }

    override fun hashCode(): Int {
        // Matches equals by hashing only id. A null id hashes to 0 through Kotlin's nullable
        // hashCode.
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // The department is preceded by a 0/1 presence flag, which createFromParcel reads before
        // it decides to read a department.
        if (department == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            department.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0
}
