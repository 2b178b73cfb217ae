/*
 * Status strings of an ordered product, each constant carrying its exact lowercase value.
 */
package com.galtadex.melteto.shared.enums

enum class OrderProductStatusEnum(val value: String) {
    NEW("new"),
    PARTIALLY_SKIPPED("partially_skipped"),
    REPLACED("replaced"),
    SKIPPED("skipped")
}
