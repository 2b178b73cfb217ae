/*
 * A catalog product record that Gson fills from JSON keys named in the annotations, and that can
 * be passed between Android components either as Java Serializable or as a Parcelable. The Parcel
 * constructor reads fields back in exactly the order writeToParcel writes them. Nullable numbers,
 * the modification list and nested models are preceded by an int flag, 0 for null and 1 for
 * present, while strings and the BigDecimal record their own nulls. Two derived properties decide
 * which price applies.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Fields declared var can be changed after construction, and because this is a data class, equals
 * and hashCode include them, so changing a cart quantity also changes equality.
 */
data class InCatalogModel(
    @SerializedName("id")
    val id: String?,
    @SerializedName("sku")
    val sku: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("exist")
    val exist: Int?,
    @SerializedName("image")
    val image: String?,
    @SerializedName("priceUnits")
    val priceUnits: String?,
    @SerializedName("nutritionImage")
    val nutritionImage: String?,
    @SerializedName("price")
    val price: String?,
    @SerializedName("volume")
    val volume: String?,
    @SerializedName("volumeUnits")
    val volumeUnits: String?,
    @SerializedName("salePrice")
    val salePrice: String?,
    @SerializedName("additionalImage1")
    val additionalImage1: String?,
    @SerializedName("additionalImage2")
    val additionalImage2: String?,
    @SerializedName("additionalImage3")
    val additionalImage3: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("inStock")
    val inStock: Int?,
    @SerializedName("discount")
    val discount: DiscountModel?,
    @SerializedName("quantityInCart")
    var quantityInCart: BigDecimal?,
    @SerializedName("quantityFullInCart")
    var quantityFullInCart: Double?,
    @SerializedName("quantityInPack")
    var quantityInPack: Double?,
    @SerializedName("modifications")
    var modifications: List<ModificationModel?>?,
    @SerializedName("hasModifications")
    var hasModifications: Boolean = false,
    @SerializedName("modificationIcon")
    val modificationIcon: String?,
    @SerializedName("settings")
    var settings: ProductSettingsModel? = null,
    @SerializedName("brand")
    var brand: BrandModel? = null
) : Serializable, Parcelable {

    // Arguments map by position to the primary constructor, so a new field must be inserted at the
    // same position here and in writeToParcel. In the flagged forms, the first readInt is the flag
    // and the second read is the value; Kotlin evaluates them left to right.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else DiscountModel.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as BigDecimal?,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else mutableListOf<ModificationModel?>().apply {
            // The count is read once, when the range is built, before any element is read. A list
            // [m, null] is written as 1, 2, 1, m's data, 0.
            for (i in 0 until parcel.readInt())
                // Each nested CREATOR call must consume exactly the data that the element's own
                // writeToParcel produced, or every later field shifts.
                this.add(if (parcel.readInt() == 0) null else ModificationModel.CREATOR.createFromParcel(parcel))
        },
        if (parcel.readInt() == 0) false else true,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ProductSettingsModel.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BrandModel.CREATOR.createFromParcel(parcel)
    )

    // Returns 0 because no field holds a file descriptor or other special object.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(sku)
            writeString(title)
            if (exist == null) writeInt(0) else {
                writeInt(1)
                writeInt(exist)
            }
            writeString(image)
            writeString(priceUnits)
            writeString(nutritionImage)
            writeString(price)
            writeString(volume)
            writeString(volumeUnits)
            writeString(salePrice)
            writeString(additionalImage1)
            writeString(additionalImage2)
            writeString(additionalImage3)
            writeString(description)
            if (inStock == null) writeInt(0) else {
                writeInt(1)
                writeInt(inStock)
            }
            if (discount == null) writeInt(0) else {
                writeInt(1)
                discount.writeToParcel(this, flags)
            }
            // writeSerializable records null itself, so no flag comes first, matching
            // readSerializable in the constructor.
            writeSerializable(quantityInCart)
            if (quantityFullInCart == null) writeInt(0) else {
                writeInt(1)
                // Kotlin cannot smart-cast a var property after a null check, hence the !! here
                // and on the later var fields.
                writeDouble(quantityFullInCart!!)
            }
            if (quantityInPack == null) writeInt(0) else {
                writeInt(1)
                writeDouble(quantityInPack!!)
            }
            if (modifications == null) writeInt(0) else {
                writeInt(1)
                writeInt(modifications?.size!!)
                for (mod in modifications!!) {
                    if (mod == null) writeInt(0) else {
                        writeInt(1)
                        mod.writeToParcel(this, flags)
                    }
                }
            }
            // The flag is always written as 1 or 0 with no null marker, and the constructor reads
            // any nonzero value back as true.
            writeInt(if (hasModifications) 1 else 0)
            writeString(modificationIcon)
            if (settings == null) writeInt(0) else {
                writeInt(1)
                settings!!.writeToParcel(this, flags)
            }
            if (brand == null) writeInt(0) else {
                writeInt(1)
                brand!!.writeToParcel(this, flags)
            }
        }
    }

    // Falls back to the regular price when no positive sale price is set
    val realSalePrice: String?
        get() = if (salePrice.isNullOrEmpty() || (salePrice.toDoubleOrNull() ?: 0.0) <= 0) {
            // An empty sale price, "abc" (parsed as null and then 0.0), "0" or "-1" ends here, and
            // price is returned even if it is itself null.
            price
        } else {
            // For example, "9.50" is returned unchanged, still as a string.
            salePrice
        }

    // Uses the same test as realSalePrice's else branch, so it is true exactly when realSalePrice
    // returns salePrice; the two conditions must stay in step.
    val isSalePriceDefined: Boolean
        get() = !salePrice.isNullOrEmpty() && (salePrice.toDoubleOrNull() ?: 0.0) > 0

    // Android locates this companion by the name CREATOR when unparcelling. newArray returns a
    // sized array of nulls that the framework then fills.
    companion object CREATOR : Parcelable.Creator<InCatalogModel> {
        override fun createFromParcel(parcel: Parcel): InCatalogModel {
            return InCatalogModel(parcel)
        }

        override fun newArray(size: Int): Array<InCatalogModel?> {
            return arrayOfNulls(size)
        }
    }

}
