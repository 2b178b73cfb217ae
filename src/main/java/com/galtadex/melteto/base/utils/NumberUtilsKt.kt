/*
 * Rounds a nullable BigDecimal to a scale, away from zero or toward it; null gives zero.
 */
package com.galtadex.melteto.base.utils

import java.math.BigDecimal

fun BigDecimal?.round(scale: Int, roundUp: Boolean = true): BigDecimal {
    return this?.setScale(
        scale,
        if (roundUp) BigDecimal.ROUND_UP else BigDecimal.ROUND_DOWN,
    ) ?: BigDecimal.ZERO
}
