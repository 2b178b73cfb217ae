/*
 * Formats money amounts as text, first rounding half up, then printing with comma grouping in
 * threes, a dot separator and exactly two decimals whatever the device locale.
 */
package com.galtadex.melteto.base.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberUtils {
    private const val SUM_GROUPING_SIZE = 3
    private const val SUM_FRACTION_DIGITS = 2


    private val sumFormatter by lazy {
        return@lazy initSumFormatter()
    }

    internal fun initSumFormatter(): DecimalFormat {
        val format = DecimalFormat()
        val symbols = DecimalFormatSymbols()
        symbols.apply {
            decimalSeparator = '.'
            groupingSeparator = ','
        }
        format.decimalFormatSymbols = symbols
        format.groupingSize = SUM_GROUPING_SIZE
        format.isGroupingUsed = true
        format.minimumFractionDigits = SUM_FRACTION_DIGITS
        format.maximumFractionDigits = SUM_FRACTION_DIGITS

        return format
    }

    /**
     * Null counts as zero and gives "0.00"; for example, 1234.565 rounds half up to 1234.57 and
     * prints as "1,234.57".
     */
    fun getFormattedSum(value: BigDecimal?, scale: Int = 2): String {
        val roundedSum = (value ?: BigDecimal.ZERO).setScale(scale, BigDecimal.ROUND_HALF_UP)
        return sumFormatter.format(roundedSum.toDouble())
    }

}
