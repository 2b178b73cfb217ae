/*
 * Binds a Context and a NumberFormat once, so callers pass only the product. The text itself comes
 * from ProductDiscountHelper.
 */
package com.galtadex.melteto.shared.helper

import android.content.Context
import io.melteto.models.models.productModels.ProductModel
import io.melteto.product.ProductDiscountHelper
import java.text.NumberFormat

class DiscountHelper(private val context: Context, private val numberFormat: NumberFormat) {
    fun getDiscountText(product: ProductModel): String =
        ProductDiscountHelper.getDiscountText(context, numberFormat, product)
}
