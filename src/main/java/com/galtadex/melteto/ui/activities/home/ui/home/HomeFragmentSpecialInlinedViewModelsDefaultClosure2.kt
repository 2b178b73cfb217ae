/*
 * Gets a ViewModelStore lazily: each call runs the owner producer again and returns that owner's
 * viewModelStore.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
