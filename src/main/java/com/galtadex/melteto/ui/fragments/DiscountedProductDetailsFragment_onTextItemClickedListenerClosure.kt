/*
 * Implements ProductCountingHelper.OnTextItemClicked, receiving a tapped RecognizeProductModel
 * together with the helper that reported it; the internal constructor keeps creation inside this
 * module.
 */
package com.galtadex.melteto.ui.fragments

import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper

class DiscountedProductDetailsFragment_onTextItemClickedListenerClosure internal constructor() :
    ProductCountingHelper.OnTextItemClicked {
    override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
        onTextItemClicked(item, helper)
    }
}
