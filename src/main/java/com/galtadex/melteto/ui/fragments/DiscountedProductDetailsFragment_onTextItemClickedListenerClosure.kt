package com.galtadex.melteto.ui.fragments

import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper

class DiscountedProductDetailsFragment_onTextItemClickedListenerClosure internal constructor() :
    ProductCountingHelper.OnTextItemClicked {
    override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
        // the deal's dialog has no quantity entry: its tiles are counted with their buttons
    }
}
