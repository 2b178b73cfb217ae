/*
 * Maps entity type strings to constants. findByValue matches exactly and returns null for null or
 * unknown strings.
 */
package com.galtadex.melteto.shared.enums

enum class EntityType(val value: String) {
    DEPARTMENT("department"),
    CATEGORY("category");

    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
