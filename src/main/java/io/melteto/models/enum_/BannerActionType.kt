/*
 * Maps raw action strings to banner actions; null or unknown strings yield null.
 */
package io.melteto.models.enum_

enum class BannerActionType(val value: String) {
    LINK("link"),
    FILTER("filter");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
