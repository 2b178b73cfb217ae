/*
 * Maps raw corner strings to rounded or sharp; null or unmatched input yields null.
 */
package io.melteto.models.enum_

import kotlin.jvm.JvmStatic

enum class ProductWidgetCornersType(val value: String) {
    ROUNDED("rounded"),
    SHARP("sharp");
    
    companion object {
        /**
         * Lets Java callers call findByValue on the class without naming Companion.
         */
        @JvmStatic
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
