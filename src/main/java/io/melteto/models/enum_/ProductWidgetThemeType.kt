/*
 * Maps raw theme strings such as "theme_2" to themes; unmatched input yields null, not a default
 * theme.
 */
package io.melteto.models.enum_

enum class ProductWidgetThemeType(val value: String) {
    THEME_1("theme_1"),
    THEME_2("theme_2"),
    THEME_3("theme_3");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
