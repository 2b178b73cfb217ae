/*
 * Maps raw background strings to color or image; null or unmatched input yields null.
 */
package io.melteto.models.enum_

enum class TextBackgroundType(val value: String) {
    COLOR("color"),
    IMAGE("image");

    companion object {
        fun findByValue(value: String?): TextBackgroundType? {
            return values().find { it.value == value }
        }
    }
}
