/*
 * Spinner listener that forwards the time period at the chosen position to the activity's view
 * model. Clearing the selection does nothing.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.view.View
import android.widget.AdapterView

import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter

class PickupDeliveryActivitySetupViewClosure3 internal constructor(
    private val timePeriodAdapter: DeliveryTimePeriodSpinnerAdapter,
    private val activity: PickupDeliveryActivity
) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?, position: Int,
        id: Long
    ) {
        // The spinner position is used directly as the index into the adapter's items.
        val item = timePeriodAdapter.getItem(position)
        activity.viewModel.onDateHourPeriodSelected(item)
    }
}
