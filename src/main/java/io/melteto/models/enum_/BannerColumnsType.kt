/*
 * Maps raw layout strings to banner layouts; null or unknown strings yield null.
 */
package io.melteto.models.enum_

enum class BannerColumnsType(val value: String) {
    COLUMN("column"),
    GRID("grid"),
    VERTICAL("vertical"),
    /**
     * The value is "slide", not "slider", so only "slide" finds this entry.
     */
    SLIDER("slide");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
