/*
 * Builds a new RecognizeProductModel from a ProductModel through an extension function held in a
 * singleton object. Fields both models share are copied across. Cart and pack quantities stored as
 * strings are parsed into numbers. Fields with no source value are set to null or a fixed default.
 * Nested category, discount, catalog and settings objects are always created, even when their
 * source parts are null, so callers get non-null containers.
 */
package io.melteto.models.utils

import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.InCatalogModel
import io.melteto.models.models.productModels.ProductCategoryModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.ProductSettingsModel
import io.melteto.models.models.productModels.RecognizeProductModel
import java.math.BigDecimal

object ProductModelToProductRecognizeModel {

    /**
     * Callers must import this extension from the object to call it on a ProductModel. Each call
     * returns a fresh instance.
     */
    fun ProductModel.parsToRecognizeProductModel(): RecognizeProductModel{

        val recognizeProduct = RecognizeProductModel()

        recognizeProduct.id = this.id
        // These targets are set to null whatever the source holds.
        recognizeProduct.upc = null
        recognizeProduct.title = this.title
        recognizeProduct.volume = this.volume
        recognizeProduct.image = this.image
        recognizeProduct.price = this.price
        recognizeProduct.salePrice = this.salePrice
        recognizeProduct.priceUnits = this.priceUnits
        recognizeProduct.selectedPriceUnits = null
        recognizeProduct.volumeUnits = this.volumeUnits
        recognizeProduct.description = this.description
        recognizeProduct.generatedIngredients = null
        recognizeProduct.replacementType = null
        recognizeProduct.replacementId = null
        // A null source category still gives a category object, with both its id and title null.
        recognizeProduct.category = ProductCategoryModel(this.category?.id, this.category?.title)
        recognizeProduct.department = null
        // The discount's exist flag becomes 1 only when getExist() returns true; false or a null
        // discount gives 0.
        recognizeProduct.discount = DiscountModel(if (this.discount?.getExist() == true) 1 else 0, this.discount?.title, this.discount?.type, this.discount?.start, this.discount?.finish, this.discount?.storeId, this.discount?.value)
        // Cart strings are parsed leniently. A qty of "2.5" gives 2.5, while an unparsable or
        // missing value gives null here. Only quantityInPack falls back to 0.0.
        recognizeProduct.inCatalog = InCatalogModel(null, null, null, null,
            image = image,
            priceUnits = priceUnits,
            nutritionImage = null,
            price = price,
            volume = null,
            volumeUnits = null,
            salePrice = salePrice,
            additionalImage1 = null,
            additionalImage2 = null,
            additionalImage3 = null,
            description = null,
            inStock = null,
            discount = null,
            quantityInCart = cart?.qty?.toBigDecimalOrNull(),
            quantityFullInCart = cart?.qtyFull?.toDoubleOrNull(),
            quantityInPack = qtyInPack?.toDoubleOrNull() ?: 0.0,
            modifications = null,
            hasModifications = this.hasModifications == true,
            modificationIcon = this.modificationIcon,
            settings = ProductSettingsModel(settings?.qty?.initial,
                settings?.qty?.step,
                settings?.qty?.min,
                settings?.qty?.max,
                settings?.weight?.initial,
                settings?.weight?.min,
                settings?.weight?.max,
                settings?.weight?.step,
                settings?.approxWeight))
        recognizeProduct.additionalCategories = null
        recognizeProduct.chooseReplacementModel = null
        // Unlike the inCatalog copy, these top-level quantities default to zero. For example, a
        // qty of "abc" becomes BigDecimal.ZERO.
        recognizeProduct.quantityInCart = cart?.qty?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        recognizeProduct.quantityFullInCart = cart?.qtyFull?.toDoubleOrNull() ?: 0.0
        recognizeProduct.quantityInPack = qtyInPack?.toDoubleOrNull() ?: 0.0
        recognizeProduct.modificationIcon = modificationIcon
        // Comparing with true turns a null flag into false.
        recognizeProduct.hasModifications = this.hasModifications == true
        recognizeProduct.showModificationIcon = this.showModification == true

        // This is the same settings object as the catalog one, built again. The qty values are
        // passed as initial, step, min, max, but the weight values as initial, min, max, step, so
        // both calls must follow the constructor's parameter order.
        recognizeProduct.settings = ProductSettingsModel(
            settings?.qty?.initial,
            settings?.qty?.step,
            settings?.qty?.min,
            settings?.qty?.max,
            settings?.weight?.initial,
            settings?.weight?.min,
            settings?.weight?.max,
            settings?.weight?.step,
            settings?.approxWeight)
        recognizeProduct.brandTitle = null
        recognizeProduct.modification = null
        // A missing requested quantity becomes 0.0.
        recognizeProduct.requestedItemsQuantity = requestedItemsQty ?: 0.0

        // isFree is always false. productImage and productTitle repeat image and title.
        recognizeProduct.isFree = false
        recognizeProduct.productImage = this.image
        recognizeProduct.productTitle = this.title
        recognizeProduct.currencySymbol = null
        recognizeProduct.subtotalInCart = null
        recognizeProduct.currency = null
        recognizeProduct.hasPossibleReplacement = null
        recognizeProduct.suggestTitle = null
        recognizeProduct.suggestEnable = null

        return recognizeProduct
    }

}
