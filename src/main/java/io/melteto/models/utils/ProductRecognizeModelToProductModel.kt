/*
 * Maps a RecognizeProductModel back into a new ProductModel, the reverse of the sibling converter,
 * under the same function name; the receiver type tells the two apart. Numbers are written back as
 * strings, and the flat settings fields are regrouped into qty and weight objects.
 */
package io.melteto.models.utils

import io.melteto.models.models.productModels.BrandModel
import io.melteto.models.models.productModels.CartModel
import io.melteto.models.models.productModels.CategoryModel
import io.melteto.models.models.productModels.NewDiscountModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.QtyModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.productModels.SettingsModel
import io.melteto.models.models.productModels.WeightModel

object ProductRecognizeModelToProductModel {

    fun RecognizeProductModel.parsToRecognizeProductModel(): ProductModel{

        val product = ProductModel()

        product.id = this.id
        product.image = image
        product.price = price
        product.priceUnits = priceUnits
        // The localized unit fields get the raw unit values unchanged.
        product.priceUnitsLocalize = priceUnits
        product.salePrice = salePrice
        product.title = title
        product.volume = volume
        product.volumeUnits = volumeUnits
        product.volumeUnitsLocalize = volumeUnits
        product.ingredients = generatedIngredients
        product.hasModifications = hasModifications
        product.showModification = showModificationIcon
        product.modificationIcon = modificationIcon
        // Numbers are turned into strings, so a round trip changes the text. For example, a pack
        // "2" parsed to 2.0 comes back as "2.0".
        product.qtyInPack = quantityInPack.toString()
        // A BigDecimal qty "3" comes back as "3", but a Double full quantity "1" comes back as
        // "1.0".
        product.cart = CartModel(quantityInCart.toString(), quantityFullInCart.toString())
        product.category = CategoryModel(category?.id, category?.title)
        // Only the brand title is carried. The id is always null.
        product.brand = BrandModel(id = null, title = brandTitle)
        // The exist flag becomes 1 or 0 by the same rule as the forward mapping.
        product.discount = NewDiscountModel(if (discount?.getExist() == true) 1 else 0, discount?.title, discount?.type, discount?.start, discount?.finish, discount?.storeId, discount?.value)
        // The type comes from getDiscountModel(), and is null when that returns null.
        product.discountType = getDiscountModel()?.type
        product.settings = SettingsModel(approxWeight = settings?.approxWeight,
            qty = QtyModel(initial = settings?.quantityInitial, max = settings?.quantityMax, min = settings?.quantityMin, step = settings?.quantityStep),
            weight = WeightModel(initial = settings?.weightInitial, max = settings?.weightMax, min = settings?.weightMin, step = settings?.weightStep))

        return product
    }

}
