/*
 * Implements the time-period adapter's event listener with an empty body, so the adapter's own
 * item callback triggers no action.
 */
package com.galtadex.melteto.presentation.order_pickup

import com.galtadex.melteto.model.orderModels.OneHourPeriods
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter

class PickupDeliveryActivitySetupViewTimePeriodAdapterClosure internal constructor() :
    DeliveryTimePeriodSpinnerAdapter.EventListener {
    override fun onItemSelected(oneHourPeriods: OneHourPeriods) {
        // Selection is handled by the spinner's item selected listener
    }
}
