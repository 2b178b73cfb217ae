/*
 * Supplies a DeliveryTimePeriodSpinnerAdapter.EventListener whose onItemSelected does nothing, so
 * any OneHourPeriods item event the adapter reports has no effect.
 */
package com.galtadex.melteto.presentation.order_delivery

import com.galtadex.melteto.model.orderModels.OneHourPeriods
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter

class NewOrderDeliveryActivityOnCreateTimePeriodAdapterClosure internal constructor(): DeliveryTimePeriodSpinnerAdapter.EventListener {

    override fun onItemSelected(oneHourPeriods: OneHourPeriods) {

    }

}
