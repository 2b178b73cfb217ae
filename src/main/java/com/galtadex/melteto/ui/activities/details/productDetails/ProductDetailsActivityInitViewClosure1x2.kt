/*
 * Shows the similar title and its list together when the flag is false, and hides both when it
 * reports empty.
 */
package com.galtadex.melteto.ui.activities.details.productDetails

import androidx.core.view.isVisible

import com.galtadex.melteto.databinding.ActivityProductDetailsBinding

internal class ProductDetailsActivityInitViewClosure1x2(
    private val binding: ActivityProductDetailsBinding
) : (Boolean) -> Unit {
    override fun invoke(isEmpty: Boolean) {
        // Both views take the same visibility.
        binding.similarTitle.isVisible = !isEmpty
        binding.recyclerView.isVisible = isEmpty.not()
    }
}
