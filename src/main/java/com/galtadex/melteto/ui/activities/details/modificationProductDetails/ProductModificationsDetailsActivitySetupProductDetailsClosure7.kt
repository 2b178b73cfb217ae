/*
 * Handles new item-count text by writing it into the binding's count field first, then asking the
 * activity to recompute the total price for its current product item.
 */
package com.galtadex.melteto.ui.activities.details.modificationProductDetails

import com.galtadex.melteto.databinding.ActivityProductModificationsDetailsBinding

internal class ProductModificationsDetailsActivitySetupProductDetailsClosure7(
    private val binding: ActivityProductModificationsDetailsBinding,
    private val activity: ProductModificationsDetailsActivity
) : (String?) -> Unit {
    override fun invoke(text: String?) {
        binding.itemCount.setText(text)
        activity.calculateTotalPrice(binding, activity._productItem)
    }
}
