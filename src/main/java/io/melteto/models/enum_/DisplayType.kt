/*
 * Maps "large" and "small" to display sizes; any other string yields null.
 */
package io.melteto.models.enum_

enum class DisplayType(val value: String) {
    LARGE("large"),
    SMALL("small");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
