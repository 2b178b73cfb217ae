/*
 * Turns a spinner selection into a view-model call. The selected position is looked up in the
 * captured time-period adapter, and the item found there goes to the activity's
 * viewModel.onDateHourPeriodSelected.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.view.View
import android.widget.AdapterView

import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter

class NewOrderDeliveryActivityOnCreateClosure11 internal constructor(
    private val timePeriodAdapter: DeliveryTimePeriodSpinnerAdapter,
    private val activity: NewOrderDeliveryActivity
): AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val tmpItem = this@NewOrderDeliveryActivityOnCreateClosure11.timePeriodAdapter.getItem(position)

        this@NewOrderDeliveryActivityOnCreateClosure11.activity.viewModel.onDateHourPeriodSelected(tmpItem)
    }

    /**
     * An empty selection is ignored, so the view model is not notified when the spinner loses its
     * selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
