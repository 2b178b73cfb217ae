/*
 * Lists the supported measurement systems: US imperial, imperial and metric.
 */
package com.galtadex.melteto.base.utils

enum class UnitSystem {
    IMPERIAL_US,
    IMPERIAL,
    METRIC
}
