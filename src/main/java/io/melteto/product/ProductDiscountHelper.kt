/*
 * Turns a product's discount into a short localized label, plus an icon for the details screen.
 * Each function branches on the discount's type, either comparing the raw type string with
 * DiscountType values or going through DiscountType.findByValue. It then fills a string resource
 * with amounts read from the discount's value and settings. The list and details versions put a
 * currency symbol before a raw Double, while getDiscountText formats amounts with a NumberFormat
 * passed in by the caller. The object holds no state, and Context is used only to resolve
 * resources.
 */
package io.melteto.product

import android.content.Context
import io.melteto.models.enum_.DiscountType
import io.melteto.models.models.productModels.AmountModel
import io.melteto.models.models.productModels.NewDiscountModel
import io.melteto.models.models.productModels.ProductModel
import java.math.BigDecimal
import java.text.NumberFormat
import kotlin.math.roundToInt

object ProductDiscountHelper {
    /**
     * Label for a list row; a null discount or an unrecognised type matches no branch and yields
     * an empty string.
     */
    fun getDiscountTextForList(
        context: Context,
        currencySymbol: String,
        productPrice: Double?,
        discount: NewDiscountModel?
    ): String {
        return if (discount?.type == DiscountType.FIXED_DISCOUNT.value) {
            // The value is printed as a plain Double, so a value of 5 shows as the symbol followed
            // by "5.0".
            val discountValue = "${currencySymbol}${discount?.value?.toDouble() ?: 0.0}"
            context.getString(R.string.discount_percent_text_1, discountValue)
        } else if (discount?.type == DiscountType.ONE_FREE.value) {
            // Missing settings fall back to the literal strings "1" and "3", and the resource
            // receives the minAmount value before the productAmount value.
            val minQuantity: String = discount?.settings?.productAmount ?: "1"
            val maxQuantity: String = discount?.settings?.minAmount ?: "3"
            context.getString(R.string.discount_one_free_text_1, maxQuantity, minQuantity)
        } else if (discount?.type == DiscountType.MIXED_ONE_FREE.value) {
            // Missing or unparseable amounts fall back to 1 and 3, because toBigDecimalOrNull
            // returns null instead of throwing.
            val minQuantity: BigDecimal =
                discount?.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
            val maxQuantity: BigDecimal =
                discount?.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3L)
            // The second placeholder is the count left after the free items: minAmount "3" and
            // productAmount "1" give 2, and both defaults also give 2.
            val differenceString = maxQuantity.subtract(minQuantity)
            context.getString(
                R.string.discount_mixed_one_free_text_1,
                maxQuantity,
                differenceString
            )
        } else if (discount?.type == DiscountType.PERCENT.value) {
            val price = productPrice ?: 0.0
            val percentValue = discount?.value?.toDouble() ?: 0.0
            val calc = price * percentValue / 100
            // Rounds to two decimals: price 19.99 at 15 percent gives 2.9985, times 100 is 299.85,
            // which rounds to 300, so 3.0 is shown.
            val roundedCalc = (calc * 100.0).roundToInt() / 100.0
            val discountValue = "${currencySymbol}${roundedCalc}"
            return context.getString(R.string.discount_percent_text_1, discountValue)
        } else if (discount?.type == DiscountType.QUANTITY.value) {
            // Declared as Any so that either the stored quantity or the Int fallback 1 can be
            // passed on through toString.
            val minQuantity: Any = discount?.settings?.amount?.quantity ?: 1
            val discountValue = "${currencySymbol}${discount?.value?.toDouble() ?: 0.0}"
            return context.getString(R.string.discount_quantity_text_1, minQuantity.toString(), discountValue)
        } else {
            return ""
        }
    }

    /**
     * The same label built from a full ProductModel; amounts go through numberFormat, and ONE_FREE
     * can name another product that the discount points to.
     */
    fun getDiscountText(
        context: Context,
        numberFormat: NumberFormat,
        productItem: ProductModel
    ): String {
        val productPrice: Double? = productItem.price?.toDoubleOrNull()
        val productDiscount: NewDiscountModel? = productItem.discount
        val discountedProductModel: ProductModel? =
            productItem.discount?.settings?.storeProducts?.firstOrNull()
        // Compares with the first of the discount's store products; when that list is null or
        // empty the comparison is against null, so it holds only if the product's own id is null
        // too.
        val isSameProduct: Boolean =
            (productItem.id == discountedProductModel?.id)

        val discountSettings: AmountModel? = productDiscount?.settings?.amount
        // Any type without a branch below, including a null result, ends in the else branch and
        // returns an empty string.
        val discountType: DiscountType? = DiscountType.findByValue(productDiscount?.type)
        return when (discountType) {
            DiscountType.FIXED_DISCOUNT -> {
                val discountAmount: Double =
                    productDiscount?.value?.toDouble() ?: 0.0
                return context.getString(
                    R.string.discount_percent_text_1,
                    numberFormat.format(discountAmount)
                )
            }

            DiscountType.ONE_FREE -> {
                // When the discounted product is a different one, its title fills the third
                // placeholder; otherwise the shorter resource without a title is used.
                if (!isSameProduct) {
                    context.getString(
                        R.string.discount_one_free_text_2,
                        discountSettings?.min,
                        discountSettings?.product,
                        discountedProductModel?.title
                    )
                } else {
                    context.getString(
                        R.string.discount_one_free_text_1,
                        discountSettings?.min,
                        discountSettings?.product
                    )
                }
            }

            DiscountType.MIXED_ONE_FREE -> {
                // Reads from settings.amount rather than the productAmount and minAmount fields
                // used by the other two functions, with the same fallbacks of 1 and 3.
                val minQuantity: BigDecimal =
                    discountSettings?.product?.toBigDecimalOrNull() ?: BigDecimal.ONE
                val maxQuantity: BigDecimal =
                    discountSettings?.min?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3L)
                val differenceString = maxQuantity.subtract(minQuantity)
                context.getString(
                    R.string.discount_mixed_one_free_text_1,
                    maxQuantity,
                    differenceString
                )
            }

            DiscountType.PERCENT -> {
                val price = productPrice ?: 0.0
                val discountPercent = productDiscount?.value?.toDouble() ?: 0.0
                // Not rounded here; numberFormat decides how many decimals a result such as 2.9985
                // shows.
                val calculatedDiscount = price.times(discountPercent / 100.0)
                return context.getString(
                    R.string.discount_percent_text_1,
                    numberFormat.format(calculatedDiscount)
                )
            }

            DiscountType.QUANTITY -> {
                val discountedQuantity: Double = productDiscount?.value?.toDouble() ?: 0.0

                // The quantity text falls back to "1", and the discount value is formatted by
                // numberFormat as an amount.
                val discountQuantityString = discountSettings?.quantity ?: "1"
                val discountedPriceString = numberFormat.format(discountedQuantity)

                return context.getString(
                    R.string.discount_quantity_text_1,
                    discountQuantityString,
                    discountedPriceString
                )
            }

            else -> ""
        }
    }

    /**
     * Label for the details screen; productPrice defaults to 0.0, so a PERCENT discount given no
     * price shows a zero amount.
     */
    fun getDiscountTextForDetails(
        context: Context,
        currencySymbol: String,
        discount: NewDiscountModel?,
        productPrice: Double = 0.0,
        productName: String?
    ): String {
        var discountProductSelectedType = discount?.settings?.storeProductId
        // The label names the current product only when storeProductId is exactly the string
        // "Same"; any other value, including null, uses the title of the discount's store product.
        var isSameProduct = discountProductSelectedType == ("Same")

        if (discount?.type == DiscountType.ONE_FREE.value) {
            val productAmount: String = discount?.settings?.productAmount ?: "1"
            val minAmount: String = discount?.settings?.minAmount ?: "3"
            // Uses the three-argument resource with minAmount first and productAmount second, as
            // the list version does, plus the chosen title.
            return context.getString(
                R.string.discount_one_free_text_2,
                minAmount,
                productAmount,
                if (isSameProduct) productName else discount?.settings?.storeProduct?.title
            )
        } else if (discount?.type == DiscountType.MIXED_ONE_FREE.value) {
            val minQuantity: BigDecimal =
                discount?.settings?.productAmount?.toBigDecimalOrNull() ?: BigDecimal.ONE
            val maxQuantity: BigDecimal =
                discount?.settings?.minAmount?.toBigDecimalOrNull() ?: BigDecimal.valueOf(3L)
            val differenceString = maxQuantity.subtract(minQuantity)
            return context.getString(
                R.string.discount_mixed_one_free_text_2,
                maxQuantity,
                differenceString,
            )
        } else if (discount?.type == DiscountType.QUANTITY.value) {
            val minQuantity: Int = discount?.settings?.amount?.quantity?.toInt() ?: 1
            val discountValue = "${currencySymbol}${discount?.value?.toDouble() ?: 0.0}"
            return context.getString(R.string.discount_quantity_text_2, minQuantity.toString(), discountValue)
        } else if (discount?.type == DiscountType.PERCENT.value) {
            // No rounding here: 19.99 at 15 percent is printed after the symbol as the full Double
            // 2.9985.
            val discountValue = "${currencySymbol}${(productPrice * (discount?.value?.toDouble() ?: 0.0)) / 100}"
            return context.getString(R.string.discount_percent_text_1, discountValue)
        } else if (discount?.type == DiscountType.FIXED_DISCOUNT.value) {
            val discountValue = "${currencySymbol}${discount?.value?.toDoubleOrNull()}"
            return context.getString(R.string.discount_percent_text_1, discountValue)
        } else {
            return ""
        }
    }

    /**
     * Maps a discount type to a drawable; QUANTITY, PERCENT and FIXED_DISCOUNT share one icon.
     */
    fun getDiscountIconForDetails(discount: NewDiscountModel?): Int {
        return if (discount?.type == DiscountType.ONE_FREE.value) {
            R.drawable.ic_discount
        } else if (discount?.type == DiscountType.QUANTITY.value) {
            R.drawable.ic_sale
        } else if (discount?.type == DiscountType.PERCENT.value) {
            R.drawable.ic_sale
        } else if (discount?.type == DiscountType.FIXED_DISCOUNT.value) {
            R.drawable.ic_sale
        } else {
            // MIXED_ONE_FREE, unknown and null types return 0, which Android uses as the null
            // resource id.
            return 0
        }
    }

}
