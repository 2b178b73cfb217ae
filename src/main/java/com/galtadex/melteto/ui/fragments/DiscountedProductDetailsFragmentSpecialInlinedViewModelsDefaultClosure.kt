/*
 * Wraps a fragment in a no-argument function that returns that same fragment on every call.
 */
package com.galtadex.melteto.ui.fragments

import androidx.fragment.app.Fragment

@Suppress("FunctionName")
class DiscountedProductDetailsFragmentSpecialInlinedViewModelsDefaultClosure(
  private val fragment: Fragment,
) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
