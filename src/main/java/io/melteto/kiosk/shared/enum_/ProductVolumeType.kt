package io.melteto.kiosk.shared.enum_

/** The units a product is priced in, with the short name shown after a price. */
enum class ProductVolumeType(val value: String, val title: String) {
    EACH("each", "ea"),
    LB("lb", "lb");

    companion object {
        /**
         * Unknown values come back unchanged, e.g. "kg" gives "kg"; null gives null.
         */
        fun findNameByValue(value: String?): String? = values().firstOrNull { it.value == value }?.title ?: value
    }
}
