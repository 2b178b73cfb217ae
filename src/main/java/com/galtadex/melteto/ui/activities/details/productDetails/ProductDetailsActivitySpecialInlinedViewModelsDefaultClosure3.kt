/*
 * Gives the activity's default ViewModelProvider.Factory on every call, acting as the factory
 * producer for a view model lookup.
 */
package com.galtadex.melteto.ui.activities.details.productDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ProductDetailsActivitySpecialInlinedViewModelsDefaultClosure3(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke() = activity.defaultViewModelProviderFactory

}
