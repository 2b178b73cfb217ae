/*
 * Describes one selectable option inside a modification group, with its price, price change, image
 * and a flag for being the default, and carries the option across Android components as a
 * Parcelable. is_default is kept untyped so that any JSON form of the flag can be read.
 * getIsDefault turns that value into a Boolean, and setIsDefault writes a new value back in the
 * form first received. isSelected is parcelled along with the rest.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ModificationModelItemModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("is_default")
    private var isDefault: Any?=null,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("price_change")
    val priceChange: Double?,
    @SerializedName("image")
    val image: String?,
    var isSelected: Boolean = false
) : Parcelable {

    // is_default may arrive as a string, a number or a boolean
    fun getIsDefault():Boolean{
        return if(isDefault is String){
            ((isDefault=="1") || (isDefault=="true"))
        }else if(isDefault is Int){
            ((isDefault==1))
        }else if(isDefault is Double){
            ((isDefault==1.0))
        }else if(isDefault is Boolean){
            (isDefault as Boolean)
        }else{
            false
        }
    }

    // Keeps the type the flag was received with
    fun setIsDefault(defaultNewValue:Boolean){
        // If the flag is null or of another type, nothing is stored, so getIsDefault keeps
        // returning false. Example: a stored Double 0.0 set to true becomes 1.0.
        if(isDefault is Boolean){
            isDefault=defaultNewValue
        }else if(isDefault is Double){
            isDefault=(if(defaultNewValue) 1.0 else 0.0)
        }else if(isDefault is Int){
            isDefault=(if(defaultNewValue) 1 else 0)
        }else if(isDefault is String){
            isDefault=(if(defaultNewValue) "1" else "0")
        }
    }


    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(ModificationModelItemModel::class.java.classLoader),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readString(),
        parcel.readInt() != 0
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        // writeValue records the runtime type, so the flag keeps its String, number or Boolean
        // form after unparcelling.
        parcel.writeValue(isDefault)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }

        if (priceChange == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(priceChange)
        }
        parcel.writeString(image)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModificationModelItemModel> {
        override fun createFromParcel(parcel: Parcel): ModificationModelItemModel {
            return ModificationModelItemModel(parcel)
        }

        override fun newArray(size: Int): Array<ModificationModelItemModel?> {
            return arrayOfNulls(size)
        }
    }


}
