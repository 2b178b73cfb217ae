/*
 * Supplies the activity's ViewModelStore at each invocation, so view models are kept for that
 * activity.
 */
package com.galtadex.melteto.ui.activities.cart

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class CartActivityNewSpecialInlinedViewModelsDefaultClosure2 (private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
