/*
 * Yields the activity's ViewModelStore on every call, tying fetched view models to that activity.
 */
package com.galtadex.melteto.ui.activities.details.productDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ProductDetailsActivitySpecialInlinedViewModelsDefaultClosure4(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore

}
