/*
 * Holds a set of optional string filter fields, mapped to JSON keys by Gson, that can be passed
 * through an Android Parcel and compared by value. The secondary constructor reads the nine
 * strings back in the same order writeToParcel writes them, and the CREATOR companion sends parcel
 * reads to that constructor.
 */
package io.melteto.models.models.homePageModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.melteto.models.utils.DifItem

data class FilterModel(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("product_id")
    val productId: String? = null,

    @SerializedName("department_id")
    var departmentId: String? = null,

    @SerializedName("category_id")
    var categoryId: String? = null,

    @SerializedName("tag_id")
    var tagId: String? = null,

    @SerializedName("has_sale")
    val hasSale: String? = null,

    @SerializedName("search")
    var search: String? = null,

    @SerializedName("user_search")
    var userSearch: String? = null,

    @SerializedName("upc_search")
    var upcSearch: String? = null,
) : Parcelable, DifItem<FilterModel> {
    /**
     * Both the identity check and the content check use data-class equality over all nine fields,
     * so two filters that differ only in search count as different items.
     */
    override fun areItemsTheSame(second: FilterModel): Boolean = second == this

    override fun areContentsTheSame(second: FilterModel): Boolean = second == this

    /**
     * The read order must match writeToParcel; swapping two reads would, for example, put
     * departmentId into productId. Fields written as null come back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(productId)
        parcel.writeString(departmentId)
        parcel.writeString(categoryId)
        parcel.writeString(tagId)
        parcel.writeString(hasSale)
        parcel.writeString(search)
        parcel.writeString(userSearch)
        parcel.writeString(upcSearch)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterModel> {
        override fun createFromParcel(parcel: Parcel): FilterModel {
            return FilterModel(parcel)
        }

        override fun newArray(size: Int): Array<FilterModel?> {
            return arrayOfNulls(size)
        }
    }
}
