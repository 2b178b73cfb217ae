/*
 * Carries the updated cart returned after an item count changes.
 */
package com.galtadex.melteto.model.cartModels

data class ChangeCartItemCountResponseModel(
    val cart: CartInfo
)
