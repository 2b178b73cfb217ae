/*
 * Maps raw widget strings to widget kinds; names differ from values, e.g. "bannerGroup" gives
 * BANNER_CONTAINER, and unmatched input gives null.
 */
package io.melteto.models.enum_

enum class WidgetType(val value: String) {
    BANNER_CONTAINER("bannerGroup"),
    PRODUCT_SLIDER("products"),
    TEXT("text"),
    OBJECT_LIST("objectList"),
    DEPARTMENTS("departments");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
