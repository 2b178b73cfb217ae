/*
 * Represents one basket line as a data class that Android can pass between components as a
 * Parcelable, and that DifItem compares by id and by full equality. writeToParcel and
 * Creator.createFromParcel must write and read the same fields in the same order, so adding or
 * moving a field means changing both. The loose modifications flag keeps whatever type it arrived
 * in. hasModification reads it as a Boolean and writes it back in that same type. Prices stay
 * strings and are parsed to numbers only in the sale-price check.
 */
package io.melteto.kiosk.model.basketModels

import android.os.Parcel
import android.os.Parcelable
import io.melteto.kiosk.shared.utils.ProductModelToProductRecognizeModel
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.InCatalogModel
import io.melteto.models.models.productModels.ModificationModel
import io.melteto.models.models.productModels.ProductSettingsModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.utils.DifItem

data class BasketModel(
    val id: String?,
    val title: String? = null,
    val productImage: String? = null,
    val productTitle: String? = null,
    val price: String? = null,
    val salePrice: String? = null,
    var quantityInCart: Double = 0.0,
    var discount: DiscountModel? = null,
    var currencySymbol: String? = null,
    val volume: String? = null,
    val volumeUnits: String? = null,
    val quantityInPack: Double = 0.0,
    val isFree: Boolean = false,
    var priceUnits: String? = null,
    var settings: ProductSettingsModel? = null,

    val modification: ModificationModel?,
    var selectedPriceUnits: String? = null,

    var requestedItemsQuantity: Double = 0.0,
    // Stored untyped because the flag may arrive as a String, Int, Double or Boolean.
    private var hasModifications: Any? = null,
    val subtotalInCart: Double? = null,
    var quantityFullInCart: Double = 0.0,
    var inCatalog: InCatalogModel? = null,
) : Parcelable, DifItem<BasketModel> {

    private var recognizeProduct: RecognizeProductModel? = null

    /**
     * Returns recognizeProduct when it is set, otherwise converts this model with
     * parsToRecognizeProductModel. The result is not stored back, so every such read converts
     * again.
     */
    val p: RecognizeProductModel get() {
        return recognizeProduct ?: with(ProductModelToProductRecognizeModel) { parsToRecognizeProductModel() }
    }

    /**
     * Data-class equality covers only constructor properties, so recognizeProduct never affects
     * this comparison.
     */
    override fun areContentsTheSame(second: BasketModel) = this == second
    /**
     * Two lines with null ids count as the same item.
     */
    override fun areItemsTheSame(second: BasketModel) = this.id == second.id

    /**
     * Only "1", "true", 1, 1.0 or true read as true. For example, "yes" or 2 read as false, and so
     * does a null flag.
     */
    var hasModification: Boolean
        get() = hasModifications.let { modifications ->
            when (modifications) {
                is String -> modifications == "1" || modifications == "true"
                is Int -> modifications == 1
                is Double -> modifications == 1.0
                is Boolean -> modifications
                else -> false
            }
        }
        set(defaultNewValue) {
            // Keeps the stored representation. For example, a stored Int 0 set to true becomes 1,
            // and "0" becomes "1". A null flag becomes a Boolean. Any other stored type matches no
            // branch and is left unchanged.
            when (hasModifications) {
                null                -> hasModifications = defaultNewValue
                is Boolean -> hasModifications = defaultNewValue
                is Double  -> hasModifications = if (defaultNewValue) 1.0 else 0.0
                is Int     -> hasModifications = if (defaultNewValue) 1 else 0
                is String  -> hasModifications = if (defaultNewValue) "1" else "0"
            }
        }

    /**
     * The catalog price wins only when inCatalog and its price are both non-null.
     */
    fun getPriceOrInCatalogPrice(): String? = inCatalog?.price ?: price

    /**
     * Prices are compared as Doubles. For example, sale "90" against price "100" is true, and
     * "100" against "100.0" is false. If the base price is not numeric, any positive numeric sale
     * price counts as defined.
     */
    fun isSalePriceDefined(): Boolean = !salePrice.isNullOrEmpty()
            && salePrice.toDoubleOrNull() != null
            && salePrice.toDouble() > 0
            && salePrice.toDoubleOrNull() != getPriceOrInCatalogPrice()?.toDoubleOrNull()

    class Creator : Parcelable.Creator<BasketModel> {
        // Reads fields in exactly the order writeToParcel writes them, because Parcel values carry
        // no names.
        override fun createFromParcel(parcelIn: Parcel) = BasketModel(
            id = parcelIn.readString(),
            title = parcelIn.readString(),
            productImage = parcelIn.readString(),
            productTitle = parcelIn.readString(),
            price = parcelIn.readString(),
            salePrice = parcelIn.readString(),
            quantityInCart = parcelIn.readDouble(),
            discount = parcelIn.readParcelable(BasketModel::class.java.classLoader),
            currencySymbol = parcelIn.readString(),
            volume = parcelIn.readString(),
            volumeUnits = parcelIn.readString(),
            quantityInPack = parcelIn.readDouble(),
            isFree = parcelIn.readInt() != 0,
            priceUnits = parcelIn.readString(),
            settings = parcelIn.readParcelable(BasketModel::class.java.classLoader),
            modification = parcelIn.readParcelable(BasketModel::class.java.classLoader),
            selectedPriceUnits = parcelIn.readString(),
            requestedItemsQuantity = parcelIn.readDouble(),
            hasModifications = parcelIn.readValue(BasketModel::class.java.classLoader),
            subtotalInCart = if (parcelIn.readInt() == 0) null else parcelIn.readDouble(),
            quantityFullInCart = parcelIn.readDouble(),
            inCatalog = parcelIn.readParcelable(BasketModel::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<BasketModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketModel> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(title)
            writeString(productImage)
            writeString(productTitle)
            writeString(price)
            writeString(salePrice)
            writeDouble(quantityInCart)
            writeParcelable(discount, flags)
            writeString(currencySymbol)
            writeString(volume)
            writeString(volumeUnits)
            writeDouble(quantityInPack)
            // The Boolean travels as an Int and is read back as nonzero means true.
            writeInt(if (isFree) 1 else 0)
            writeString(priceUnits)
            writeParcelable(settings, flags)
            writeParcelable(modification, flags)
            writeString(selectedPriceUnits)
            writeDouble(requestedItemsQuantity)
            writeValue(hasModifications)
            // Writes the marker Int before the Double so the reader knows whether a value follows.
            subtotalInCart?.let {
                writeInt(1)
                writeDouble(it)
            } ?: writeInt(0)
            writeDouble(quantityFullInCart)
            writeParcelable(inCatalog, flags)
        }
    }
}
