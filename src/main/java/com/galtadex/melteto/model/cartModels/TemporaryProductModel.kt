/*
 * Holds one cart product's data: quantity, subtotal, discount and replacement choice can be
 * changed in place, and the whole object is Serializable. For list diffing, items match by id
 * alone. Their contents match through the data class equals, which compares only the constructor
 * properties.
 */
package com.galtadex.melteto.model.cartModels

import com.galtadex.melteto.presentation.custom_view.ProductEtalon

import io.melteto.models.models.productModels.ChooseReplacementModel
import io.melteto.models.models.productModels.DiscountModel
import io.melteto.models.models.productModels.ModificationModel
import io.melteto.models.models.productModels.ProductCategoryModel
import io.melteto.models.models.productModels.ProductSettingsModel
import io.melteto.models.utils.DifItem

import java.io.Serializable

data class TemporaryProductModel(
    val id: String?,
    val replacementType: String?,
    val replacementId: String?,
    var quantityInCart: Double,
    var quantityInPack: Double,
    var subtotalInCart: Double,
    val note: String?,
    val productImage: String?,
    val productTitle: String?,
    val price: String?,
    var brandTitle: String? = null,
    val salePrice: String?,
    var priceUnits: String?,
    var volume: String?,
    val isFree: Boolean = false,
    val category: ProductCategoryModel? = null,
    val volumeUnits: String?,
    var chooseReplacementModel: ChooseReplacementModel?,
    var hasPossibleReplacement: Boolean?,
    var discount: DiscountModel?,
    val modification: ModificationModel?,
    var settings: ProductSettingsModel?,
    var requestedItemsQuantity: Double = 0.0,
    var currencySymbol: String?,
    var currency: String?,
) : Serializable, DifItem<TemporaryProductModel> {
    /**
     * Weight-based whenever priceUnits is anything but "each", including when it is null.
     */
    val isWeight: Boolean
        get() = priceUnits != "each"

    // Without an explicit choice, falls back to per-item when a quantity of items was requested
    var selectedEtalon: ProductEtalon? = null
        get() = field ?: if (requestedItemsQuantity > 0) ProductEtalon.Each else ProductEtalon.Weight

    /**
     * Example: salePrice "4.50" with price "5.00" gives true. "abc" parses to 0.0 and gives false.
     * A sale equal to the price also gives false.
     */
    fun isSalePriceDefined(): Boolean =
        !salePrice.isNullOrEmpty() && (salePrice.toDoubleOrNull() ?: 0.0) > 0.0 && salePrice.toDoubleOrNull() != price?.toDoubleOrNull()

    /**
     * Two items whose ids are both null count as the same item.
     */
    override fun areItemsTheSame(second: TemporaryProductModel): Boolean {
        return id == second.id
    }

    override fun areContentsTheSame(second: TemporaryProductModel): Boolean {
        // selectedEtalon is declared in the body, so changing it alone leaves contents equal.
        return this == second
    }
}
