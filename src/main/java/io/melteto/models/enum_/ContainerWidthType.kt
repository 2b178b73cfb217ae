/*
 * Maps raw width strings to full or container width; unmatched input yields null.
 */
package io.melteto.models.enum_

enum class ContainerWidthType(val value: String) {
    FULL("full"),
    CONTAINER("container");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
