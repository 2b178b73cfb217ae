/*
 * Always returns a new PickupDeliveryViewModel, whatever modelClass asks for; nothing checks the
 * cast.
 */
package com.galtadex.melteto.presentation.order_pickup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PickupDeliveryViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PickupDeliveryViewModel() as T
}
