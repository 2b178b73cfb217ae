/*
 * Callable that sets a binding's approxWeight text to the given weight and hides that view when
 * the weight is null or empty.
 */
package io.melteto.product

import androidx.core.view.isVisible
import io.melteto.product.databinding.AdapterProductTheme2ItemBinding

class ProductPagingAdapterBindActionsClosure2x1x1(val binding: AdapterProductTheme2ItemBinding) :
    (String?) -> Unit {
    override fun invoke(weight: String?) {
        binding.approxWeight.isVisible = weight.isNullOrEmpty().not()
        binding.approxWeight.setText(weight)
    }
}
