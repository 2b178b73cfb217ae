/*
 * Order states as bare constants with no attached value, so their names are their only string
 * form.
 */
package com.galtadex.melteto.shared.enums

enum class OrderStatusEnum {
    new_,
    assembling,
    assembled,
    delivering,
    delivered,
    picked_up,
    canceled
}
