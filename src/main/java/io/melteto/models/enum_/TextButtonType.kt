/*
 * Maps raw button style strings to primary or secondary; unmatched input yields null.
 */
package io.melteto.models.enum_

enum class TextButtonType(val value: String) {
    PRIMARY("primary"),
    SECONDARY("secondary");

    companion object {
        fun findByValue(value: String?): TextButtonType? {
            return values().find { it.value == value }
        }
    }
}
