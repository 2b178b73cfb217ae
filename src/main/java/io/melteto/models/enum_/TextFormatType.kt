/*
 * Maps raw format strings to HTML or plain text; unmatched input yields null.
 */
package io.melteto.models.enum_

enum class TextFormatType(val value: String) {
    HTML("html"),
    TEXT("text");

    companion object {
        fun findByValue(value: String?): TextFormatType? {
            return values().find { it.value == value }
        }
    }
}
