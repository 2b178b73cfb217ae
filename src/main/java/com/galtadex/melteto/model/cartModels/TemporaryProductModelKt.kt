/*
 * Adds up a product's modification price changes, skipping nulls.
 */
@file:JvmName("TemporaryProductModelKt")

package com.galtadex.melteto.model.cartModels

import java.math.BigDecimal
import java.math.RoundingMode

fun TemporaryProductModel.modificationsPrice(): Double {
    val items = modification?.items ?: return 0.0
    if(items.isEmpty()) return 0.0

    var sum = BigDecimal.ZERO

    for(item in items) {
        val price = item.priceChange ?: 0.0
        // BigDecimal keeps the sum free of binary drift.
        sum += price.toBigDecimal()
    }
    // Rounds half-up to two decimals, so 0.125 becomes 0.13.
    return  sum.setScale(2, RoundingMode.HALF_UP).toDouble()
}
