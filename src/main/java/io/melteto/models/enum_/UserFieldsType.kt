/*
 * Maps raw field kind strings to text, email or phone; unmatched input yields null.
 */
package io.melteto.models.enum_

enum class UserFieldsType(val value: String) {
    TEXT("text"),
    EMAIL("email"),
    PHONE("phone");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
