/*
 * A parcelable, mutable model of a product as returned by recognition, carrying price, unit, cart,
 * modification and replacement data. Its price helpers read values from inCatalog before the
 * product's own price, but read the product's own discount before the catalog discount. Weight
 * versus each is decided in two places by different rules: getSelectedEtalon goes through
 * PriceUnitType, while isWeight compares the raw text.
 */
package io.melteto.models.models.productModels

import android.os.Parcelable
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.utils.DifItem
import io.melteto.models.utils.ProductRecognizeModelToProductModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
data class RecognizeProductModel(

    var id: String? = null,
    var upc: String? = null,
    var title: String? = null,
    var volume: String? = null,
    var image: String? = null,
    var price: String? = null,
    var salePrice: String? = null,
    var priceUnits: String? = null,
    var selectedPriceUnits: String? = null,
    var volumeUnits: String? = null,
    var description: String? = null,
    var generatedIngredients: String? = null,
    var replacementType: String? = null,
    var replacementId: String? = null,
    var category: ProductCategoryModel? = null,
    var department: DepartmentModel? = null,
    var discount: DiscountModel? = null,
    var inCatalog: InCatalogModel? = null,
    var additionalCategories: List<ProductCategoryModel>? = null,
    var chooseReplacementModel: ChooseReplacementModel? = null,
    var quantityInCart:BigDecimal = BigDecimal.ZERO,
    var quantityFullInCart:Double = 0.0,
    var quantityInPack:Double = 0.0,
    var modificationIcon:String? = null,
    var note:String? = null,
    var hasModifications:Boolean = false,
    var showModificationIcon:Boolean = false,
    var settings:ProductSettingsModel? = null,
    var brandTitle:String? = null,
    var modification:ModificationModel? = null,
    var requestedItemsQuantity:Double = 0.0,
    var isFree:Boolean = false,
    var productImage:String? = null,
    var productTitle:String? = null,
    var currencySymbol:String? = null,
    var subtotalInCart: Double? = null,
    var currency: String? = null,
    var hasPossibleReplacement: Boolean? = null,
    var suggestTitle: String? = null,
    var suggestEnable: String? = null,

    private var selectedEtalon: ProductEtalon? = null,

    ) : Parcelable, DifItem<RecognizeProductModel>{
    // Always derived from the price units, not from the stored value
    fun getSelectedEtalon(): ProductEtalon =
        if(PriceUnitType.findByValue(priceUnits) != PriceUnitType.Each){
            // Any unit type other than Each gives Weight.
            ProductEtalon.Weight
        } else
            ProductEtalon.Each

    fun setSelectedEtalon(value: ProductEtalon?) {selectedEtalon = value}

    // Items are matched by id alone.
    override fun areItemsTheSame(second: RecognizeProductModel): Boolean = second.id == id
    // Only price and subtotalInCart count as content, so a change to quantityInCart or title alone
    // is treated as unchanged content.
    override fun areContentsTheSame(second: RecognizeProductModel): Boolean = second.price == price && second.subtotalInCart == subtotalInCart

    fun getIngredients(): String? {
        return this.generatedIngredients
    }

    fun isWeight():Boolean {
        // This is a case-sensitive match on the raw text, so a null priceUnits or "Each" counts as
        // weight here.
        return this.priceUnits != "each"
    }

    @IgnoredOnParcel
    private var product:ProductModel? = null
    // While product is null, each read builds a new ProductModel through the
    // ProductRecognizeModelToProductModel extension and does not store it.
    val p: ProductModel get() = product ?: with(ProductRecognizeModelToProductModel) { parsToRecognizeProductModel() }

   // A missing, unparsable or non-positive sale price falls back to the effective price. For
   // example, "0" or "abc" returns the price, and "4.99" is returned as is.
   fun getRealSalePrice():String? = if (salePrice.isNullOrEmpty() || (salePrice!!.toDoubleOrNull() ?: 0.0) <= 0.0) getPriceOrInCatalogPrice() else salePrice

   // The sale price must parse, be above zero and differ numerically from the effective price. A
   // sale price of "5.0" against a price of "5" gives false.
   fun isSalePriceDefined(): Boolean = !salePrice.isNullOrEmpty() && salePrice!!.toDoubleOrNull() != null && salePrice!!.toDouble() > 0.0 && salePrice!!.toDoubleOrNull() != getPriceOrInCatalogPrice()?.toDoubleOrNull()

    fun getDiscountModel(): DiscountModel?{
        return discount ?: inCatalog?.discount
    }

    fun getPriceOrInCatalogPrice(): String? {
        return inCatalog?.price ?: price
    }
}
