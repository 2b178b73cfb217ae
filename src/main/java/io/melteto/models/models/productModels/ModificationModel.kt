/*
 * Holds one modification group of a product as Gson reads it from JSON, with its choice rule, its
 * option items and its relationships, and lets the group be passed between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must keep the same field order.
 * Each nullable nested object is preceded by an int flag, 0 for null and 1 for present, and the
 * item list also writes its size after that flag. isShow is local display state and travels last
 * in the parcel.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ModificationModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("choice")
    val choice: ChoiceModel?,
    @SerializedName("show_images")
    private val showImages: Any?=null,
    @SerializedName("items")
    val items: List<ModificationModelItemModel>?,
    @SerializedName("relationships")
    val relationships: RelationshipModel?,
    var isShow: Boolean = false
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ChoiceModel.CREATOR.createFromParcel(parcel),
        parcel.readValue(ModificationModel::class.java.classLoader),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { ModificationModelItemModel.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else RelationshipModel.CREATOR.createFromParcel(parcel),
    ) {
        // isShow is not passed to this(...), so it starts at its default false and is set here
        // from the final int, after every other field has been read.
        isShow = parcel.readInt()!=0

    }

    // show_images may arrive as a string, a number or a boolean
    fun getShowImages():Boolean{
        // Examples: "true", "1", 1 and 1.0 give true; "yes", 2, 0.0 and null give false.
        return if(showImages is String){
            ((showImages=="1") || (showImages=="true"))
        }else if(showImages is Int){
            ((showImages==1))
        }else if(showImages is Double){
            ((showImages==1.0))
        }else if(showImages is Boolean){
            (showImages)
        }else{
            false
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        if (choice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            choice.writeToParcel(parcel, flags)
        }
        // writeValue records the runtime type, so readValue returns a String, number or Boolean
        // that getShowImages can still test.
        parcel.writeValue(showImages)
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (relationships == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            relationships.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isShow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModificationModel> {
        override fun createFromParcel(parcel: Parcel): ModificationModel {
            return ModificationModel(parcel)
        }

        override fun newArray(size: Int): Array<ModificationModel?> {
            return arrayOfNulls(size)
        }
    }

}
