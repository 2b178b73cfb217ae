/*
 * Hands back the activity's default ViewModelProvider.Factory each time it is invoked, wherever a
 * factory producer function is expected.
 */
package com.galtadex.melteto.ui.activities.details.modificationProductDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ProductModificationsDetailsActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
