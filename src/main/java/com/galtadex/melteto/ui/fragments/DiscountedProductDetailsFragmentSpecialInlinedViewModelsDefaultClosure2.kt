/*
 * Supplies a ViewModelStore on demand: calls the owner producer, casts the result to
 * ViewModelStoreOwner and returns its store, throwing ClassCastException otherwise.
 */
package com.galtadex.melteto.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Suppress("FunctionName")
class DiscountedProductDetailsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    val owner = ownerProducer() as ViewModelStoreOwner
    return owner.viewModelStore
  }
}
