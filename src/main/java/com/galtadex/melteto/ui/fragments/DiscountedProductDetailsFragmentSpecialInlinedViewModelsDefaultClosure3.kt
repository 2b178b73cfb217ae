/*
 * Supplies a ViewModelProvider.Factory on demand. An owner implementing
 * HasDefaultViewModelProviderFactory gives its own default factory. For any other owner type the
 * as? cast yields null, so the given fragment's default factory is returned instead of throwing.
 */
package com.galtadex.melteto.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

@Suppress("FunctionName")
class DiscountedProductDetailsFragmentSpecialInlinedViewModelsDefaultClosure3(
  private val ownerProducer: () -> Any,
  private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    val owner = ownerProducer() as? HasDefaultViewModelProviderFactory
    return owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
  }
}
