/*
 * Maps raw discount strings to discount kinds by exact, case-sensitive match; null or unmatched
 * input yields null.
 */
package io.melteto.models.enum_

enum class DiscountType(val value: String) {
    NONE("none"),
    SALE("sale"),
    GIFT("gift"),
    /**
     * From here the values are uppercase, so "one_free" finds nothing.
     */
    ONE_FREE("ONE_FREE"),
    FIXED_DISCOUNT("FIXED_DISCOUNT"),
    PERCENT("PERCENT"),
    QUANTITY("QUANTITY"),
    MIXED_ONE_FREE("MIXED_ONE_FREE");
    
    companion object {
        fun findByValue(value: String?) = values().firstOrNull { it.value == value }
    }
}
