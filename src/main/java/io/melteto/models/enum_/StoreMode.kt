/*
 * Maps raw store mode strings to modes by exact, case-sensitive match; null or unmatched input
 * yields null.
 */
package io.melteto.models.enum_

enum class StoreMode(val value: String) {
    Shipping("shipping"),
    Pickup("pickup"),
    Delivery("delivery"),
    Kiosk("kiosk");
    
    companion object {
        fun findByValue(value: String?): StoreMode? = values().firstOrNull { it.value == value }
    }
}
