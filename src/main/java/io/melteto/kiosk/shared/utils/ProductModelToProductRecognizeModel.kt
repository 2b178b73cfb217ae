/*
 * Copies a basket item into a new RecognizeProductModel, carrying over its id, title, prices,
 * units, settings, discount, image, modification and cart quantities. Every other field is set to
 * null, and isFree is set to false. Settings, discount and inCatalog always receive new objects,
 * so a basket with no settings or discount still yields those objects, with their copied fields
 * null.
 */
package io.melteto.kiosk.shared.utils

import io.melteto.kiosk.model.basketModels.BasketModel
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.InCatalogModel
import io.melteto.models.models.productModels.ProductSettingsModel
import io.melteto.models.models.productModels.RecognizeProductModel

import java.math.BigDecimal

object ProductModelToProductRecognizeModel {
    fun BasketModel.parsToRecognizeProductModel(): RecognizeProductModel {
        val recognizeProductModel = RecognizeProductModel()
        recognizeProductModel.id = id
        recognizeProductModel.upc = null
        recognizeProductModel.title = title
        recognizeProductModel.volume = volume
        recognizeProductModel.price = price
        recognizeProductModel.salePrice = salePrice
        recognizeProductModel.priceUnits = priceUnits
        recognizeProductModel.selectedPriceUnits = null
        recognizeProductModel.volumeUnits = volumeUnits
        recognizeProductModel.description = null
        recognizeProductModel.generatedIngredients = null
        recognizeProductModel.replacementType = null
        recognizeProductModel.replacementId = null
        recognizeProductModel.department = null
        // The arguments are positional and must follow the constructor's parameter order. Note
        // that quantityStep is passed before quantityMin, while weightStep comes after weightMax.
        recognizeProductModel.settings = ProductSettingsModel(
            settings?.quantityInitial,
            settings?.quantityStep,
            settings?.quantityMin,
            settings?.quantityMax,
            settings?.weightInitial,
            settings?.weightMin,
            settings?.weightMax,
            settings?.weightStep,
            settings?.approxWeight
        )
        // exist becomes 1 only when getExist() returns true. A false value, a null value or a
        // missing discount all give 0.
        recognizeProductModel.discount = DiscountModel(
            exist = if (discount?.getExist() == true) 1 else 0,
            title = discount?.title,
            type = discount?.type,
            start = discount?.start,
            finish = discount?.finish,
            storeId = discount?.storeId,
            value = discount?.value
            )
        // This call passes 24 positional arguments. Only positions 5, 6, 8, 11, 18, 19, 20 and 22
        // receive basket values, and the rest are null, so inserting or moving any argument shifts
        // every later field.
        recognizeProductModel.inCatalog = InCatalogModel(
            null,
            null,
            null,
            null,
            productImage,
            priceUnits,
            null,
            price,
            null,
            null,
            salePrice,
            null,
            null,
            null,
            null,
            null,
            null,
            BigDecimal(quantityInCart),
            quantityFullInCart,
            quantityInPack,
            null,
            hasModification,
            null,
            null
        )
        recognizeProductModel.additionalCategories = null
        recognizeProductModel.chooseReplacementModel = null
        // This builds a second BigDecimal from the same quantity. The top-level cart fields
        // duplicate those inside inCatalog, so a change to one copy needs the same change to the
        // other.
        recognizeProductModel.quantityInCart = BigDecimal(quantityInCart)
        recognizeProductModel.quantityFullInCart = quantityFullInCart
        recognizeProductModel.quantityInPack = quantityInPack
        recognizeProductModel.hasModifications = hasModification
        // Both flags come from the single hasModification value.
        recognizeProductModel.showModificationIcon = hasModification
        recognizeProductModel.brandTitle = null
        recognizeProductModel.modification = modification
        recognizeProductModel.requestedItemsQuantity = requestedItemsQuantity
        recognizeProductModel.isFree = false
        recognizeProductModel.productImage = productImage
        // productTitle and title both come from the basket's title.
        recognizeProductModel.productTitle = title
        recognizeProductModel.currencySymbol = null
        recognizeProductModel.subtotalInCart = null
        recognizeProductModel.currency = null
        recognizeProductModel.hasPossibleReplacement = null
        recognizeProductModel.suggestTitle = null
        recognizeProductModel.suggestEnable = null
        return recognizeProductModel
    }
}
