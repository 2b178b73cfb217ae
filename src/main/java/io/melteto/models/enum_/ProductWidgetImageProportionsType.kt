/*
 * Maps raw proportion strings to image shapes by exact match; null or unmatched input yields null,
 * not CUSTOM.
 */
package io.melteto.models.enum_

enum class ProductWidgetImageProportionsType(val value: String) {
    SQUARE("square"),
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    CUSTOM("custom");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
