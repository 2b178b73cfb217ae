/*
 * Holds one product as Gson maps it from the JSON fields named in the SerializedName annotations,
 * and carries it between Android components as a Parcel. writeToParcel flattens every constructor
 * property in declaration order, and CREATOR.createFromParcel reads the same sequence back and
 * rebuilds the object through the constructor, so the two methods must always be changed together.
 * Nullable objects, nullable booleans and the nullable double are each preceded by an int flag, 0
 * for null and 1 for present. The DifItem methods let list comparison treat products with the same
 * id as one item while comparing their full content by value.
 */
package io.melteto.models.models.productModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.melteto.models.utils.DifItem
import io.melteto.models.utils.ProductModelToProductRecognizeModel

data class ProductModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("nutritionImage")
    var nutritionImage: String? = null,
    @SerializedName("additionalImages")
    var additionalImages: List<String>? = null,
    @SerializedName("price")
    var price: String? = null,
    @SerializedName("price_units")
    var priceUnits: String? = null,
    @SerializedName("price_units_localizable")
    var priceUnitsLocalize: String? = null,
    @SerializedName("sale_price")
    var salePrice: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("ingridents")
    var ingredients: String? = null,
    @SerializedName("volume")
    var volume: String? = null,
    @SerializedName("volume_units")
    var volumeUnits: String? = null,
    @SerializedName("volume_units_localizable")
    var volumeUnitsLocalize: String? = null,
    @SerializedName("has_modifications")
    var hasModifications: Boolean? = null,
    @SerializedName("show_modification")
    var showModification: Boolean? = null,
    @SerializedName("modification_icon")
    var modificationIcon: String? = null,
    @SerializedName("modifications")
    val modifications: ArrayList<ModificationModel>? = null,
    @SerializedName("qty_in_pack")
    var qtyInPack: String? = null,
    @SerializedName("cart")
    var cart: CartModel? = null,
    @SerializedName("category")
    var category: CategoryModel? = null,
    @SerializedName("brand")
    var brand: BrandModel? = null,
    @SerializedName("discount")
    var discount: NewDiscountModel? = null,
    @SerializedName("discount_type")
    var discountType: String? = null,
    @SerializedName("displayed_value_for_price")
    val displayedValueForPrice: String? = null,
    @SerializedName("requested_items_qty")
    val requestedItemsQty: Double? = null,
    @SerializedName("settings")
    var settings: SettingsModel? = null,
    @SerializedName("inCatalog")
    var inCatalog: InCatalogModel? = null,
    @SerializedName("logos")
    val logos: ImageModel? = null
) : Parcelable,
    DifItem<ProductModel> {
    // Because this is declared in the body and not in the constructor, it is left out of the
    // generated equals, hashCode and copy, and out of the parcel, so a product rebuilt from a
    // parcel starts with it null and p then converts.
    private var recognizeModel: RecognizeProductModel? = null

    // Identity depends only on id, so two products whose ids are both null count as the same item,
    // since Kotlin == on two nulls is true.
    override fun areItemsTheSame(second: ProductModel): Boolean {
        return id == second.id
    }

    // Uses the generated data class equality, which compares only constructor properties, with
    // nested models and lists judged by their own equals.
    override fun areContentsTheSame(second: ProductModel): Boolean {
        return this == second
    }

    // Falls back to converting this product when no recognize model is held.
    val p: RecognizeProductModel
        get() = recognizeModel ?: with(ProductModelToProductRecognizeModel) { parsToRecognizeProductModel() }

    // Returning 0 declares that no file descriptors are among the written values.
    override fun describeContents(): Int {
        return 0
    }

    // The write order is the wire format. Each value here must be read at the same position in
    // createFromParcel, or every later field shifts and is decoded from the wrong bytes.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(image)
            writeString(nutritionImage)
            // No presence flag is written here, because writeStringList records its own length and
            // createStringArrayList reads that length back.
            writeStringList(additionalImages)
            writeString(price)
            writeString(priceUnits)
            writeString(priceUnitsLocalize)
            writeString(salePrice)
            writeString(title)
            writeString(description)
            writeString(ingredients)
            writeString(volume)
            writeString(volumeUnits)
            writeString(volumeUnitsLocalize)
            // A nullable Boolean takes two ints when it is present. false writes 1 then 0, true
            // writes 1 then 1, and null writes only 0.
            if (hasModifications == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (hasModifications == true) 1 else 0)
            }
            if (showModification == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (showModification == true) 1 else 0)
            }
            writeString(modificationIcon)
            // A present list is written as flag 1, then the element count, then each element in
            // order. For example, two modifications yield 1, 2 and then two records.
            if (modifications == null) writeInt(0) else {
                writeInt(1)
                // modifications is a val, so a smart cast applies after the null check, and no !!
                // is needed.
                writeInt(modifications.size)
                modifications.forEach { it.writeToParcel(this, flags) }
            }
            writeString(qtyInPack)
            if (cart == null) writeInt(0) else {
                writeInt(1)
                // cart is a mutable property, so Kotlin will not smart-cast it after the null
                // check. That is why !! appears here and on the other var objects below.
                cart!!.writeToParcel(this, flags)
            }
            if (category == null) writeInt(0) else {
                writeInt(1)
                category!!.writeToParcel(this, flags)
            }
            if (brand == null) writeInt(0) else {
                writeInt(1)
                brand!!.writeToParcel(this, flags)
            }
            if (discount == null) writeInt(0) else {
                writeInt(1)
                discount!!.writeToParcel(this, flags)
            }
            writeString(discountType)
            writeString(displayedValueForPrice)
            if (requestedItemsQty == null) writeInt(0) else {
                writeInt(1)
                writeDouble(requestedItemsQty)
            }
            if (settings == null) writeInt(0) else {
                writeInt(1)
                settings!!.writeToParcel(this, flags)
            }
            if (inCatalog == null) writeInt(0) else {
                writeInt(1)
                inCatalog!!.writeToParcel(this, flags)
            }
            if (logos == null) writeInt(0) else {
                writeInt(1)
                logos!!.writeToParcel(this, flags)
            }
        }
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Parcelable lookup
    // expects.
    companion object CREATOR : Parcelable.Creator<ProductModel> {
        override fun createFromParcel(parcel: Parcel): ProductModel {
            val id = parcel.readString()
            val image = parcel.readString()
            val nutritionImage = parcel.readString()
            val additionalImages = parcel.createStringArrayList()
            val price = parcel.readString()
            val priceUnits = parcel.readString()
            val priceUnitsLocalize = parcel.readString()
            val salePrice = parcel.readString()
            val title = parcel.readString()
            val description = parcel.readString()
            val ingredients = parcel.readString()
            val volume = parcel.readString()
            val volumeUnits = parcel.readString()
            val volumeUnitsLocalize = parcel.readString()
            // The first readInt is the presence flag, and the second is evaluated only when the
            // flag is nonzero, so a null value consumes a single int, matching writeToParcel.
            val hasModifications = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val showModification = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val modificationIcon = parcel.readString()
            val modifications = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                // Capacity is preset to the written count, and repeat reads exactly that many
                // records from the current parcel position.
                ArrayList<ModificationModel>(size).apply {
                    repeat(size) { add(ModificationModel.createFromParcel(parcel)) }
                }
            }
            val qtyInPack = parcel.readString()
            // Each nested model reads its own fields starting right after its flag, so it must
            // consume exactly what its writeToParcel wrote.
            val cart = if (parcel.readInt() == 0) null else CartModel.CREATOR.createFromParcel(parcel)
            val category = if (parcel.readInt() == 0) null else CategoryModel.CREATOR.createFromParcel(parcel)
            val brand = if (parcel.readInt() == 0) null else BrandModel.CREATOR.createFromParcel(parcel)
            val discount = if (parcel.readInt() == 0) null else NewDiscountModel.createFromParcel(parcel)
            val discountType = parcel.readString()
            val displayedValueForPrice = parcel.readString()
            val requestedItemsQty = if (parcel.readInt() == 0) null else parcel.readDouble()
            val settings = if (parcel.readInt() == 0) null else SettingsModel.createFromParcel(parcel)
            val inCatalog = if (parcel.readInt() == 0) null else InCatalogModel.createFromParcel(parcel)
            val logos = if (parcel.readInt() == 0) null else ImageModel.createFromParcel(parcel)
            // The arguments are positional and must follow the constructor parameter order.
            // Swapping two same-typed values, such as price and salePrice, would still compile.
            return ProductModel(
                id, image, nutritionImage, additionalImages, price, priceUnits, priceUnitsLocalize,
                salePrice, title, description, ingredients, volume, volumeUnits,
                volumeUnitsLocalize, hasModifications, showModification, modificationIcon,
                modifications, qtyInPack, cart, category, brand,
                discount, discountType, displayedValueForPrice, requestedItemsQty, settings,
                inCatalog, logos
            )
        }

        /**
         * Supplies the null-filled typed array that Parcel uses when reading arrays of products.
         */
        override fun newArray(size: Int): Array<ProductModel?> = arrayOfNulls(size)
    }
}
