/*
 * Maps raw unit strings to price units; unmatched input yields null.
 */
package io.melteto.models.enum_

enum class PriceUnitType(val value: String) {
    Each("each"),
    LB("lb");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
