/*
 * A closed set of two singleton cases, Weight and Each, that can be serialized.
 */
package io.melteto.models.models.productModels

import java.io.Serializable

sealed class ProductEtalon : Serializable {
    object Weight : ProductEtalon()
    object Each : ProductEtalon()
}
