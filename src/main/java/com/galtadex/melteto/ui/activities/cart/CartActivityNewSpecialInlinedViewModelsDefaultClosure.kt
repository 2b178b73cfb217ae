/*
 * Supplies the activity's default ViewModelProvider.Factory. The factory is read at each
 * invocation, not when this object is constructed.
 */
package com.galtadex.melteto.ui.activities.cart

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class CartActivityNewSpecialInlinedViewModelsDefaultClosure (private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
