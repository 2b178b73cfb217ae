/*
 * Returns the activity's ViewModelStore on each call, so view models obtained through it live in
 * that activity's store.
 */
package com.galtadex.melteto.ui.activities.details.modificationProductDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ProductModificationsDetailsActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
