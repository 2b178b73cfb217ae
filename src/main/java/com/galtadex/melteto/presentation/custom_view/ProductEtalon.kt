/*
 * Serializable choice with two singleton cases, Weight and Each.
 */
package com.galtadex.melteto.presentation.custom_view

import java.io.Serializable

sealed class ProductEtalon: Serializable {
    object Weight: ProductEtalon()
    object Each: ProductEtalon()
}
