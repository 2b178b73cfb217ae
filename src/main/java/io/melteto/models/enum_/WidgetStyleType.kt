/*
 * Maps raw style strings to widget styles; the blur and stroke variants use hyphens, so
 * "square_blur" finds nothing.
 */
package io.melteto.models.enum_

enum class WidgetStyleType(val value: String) {
    SQUARE("square"),
    SQUARE_BLUR("square-blur"),
    CIRCLE("circle"),
    CIRCLE_STROKE("circle-stroke"),
    VERTICAL("vertical"),
    VERTICAL_BLUR("vertical-blur");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
