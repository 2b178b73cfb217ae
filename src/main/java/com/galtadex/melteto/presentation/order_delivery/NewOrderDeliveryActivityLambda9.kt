/*
 * Observes OrderDeliveryState updates and passes each state to
 * NewOrderDeliveryActivity.onOrderDeliveryStateChanged. The state goes with five captured EditText
 * fields, a summary TextView, the activity, the time-period adapter and the spinner. The observer
 * keeps no state of its own, and every reference it holds is fixed when it is built.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.Observer

import com.galtadex.melteto.model.orderModels.OrderDeliveryState
import com.galtadex.melteto.presentation.order_delivery.adapter.DeliveryTimePeriodSpinnerAdapter

class NewOrderDeliveryActivityLambda9(
    private val nameInput: EditText,
    private val phoneInput: EditText,
    private val addressInput: EditText,
    private val cityInput: EditText,
    private val postcodeInput: EditText,
    private val summaryText: TextView,
    private val activity: NewOrderDeliveryActivity,
    private val timePeriodAdapter: DeliveryTimePeriodSpinnerAdapter,
    private val timePeriodSpinner: Spinner
): Observer<OrderDeliveryState> {

    /**
     * Runs with each new value from the LiveData this observer is registered on. The state is
     * passed last, after the views and the activity, matching the handler's parameter order.
     */
    override fun onChanged(value: OrderDeliveryState) {
        NewOrderDeliveryActivity.onOrderDeliveryStateChanged(
            this@NewOrderDeliveryActivityLambda9.nameInput,
            this@NewOrderDeliveryActivityLambda9.phoneInput,
            this@NewOrderDeliveryActivityLambda9.addressInput,
            this@NewOrderDeliveryActivityLambda9.cityInput,
            this@NewOrderDeliveryActivityLambda9.postcodeInput,
            this@NewOrderDeliveryActivityLambda9.summaryText,
            this@NewOrderDeliveryActivityLambda9.activity,
            this@NewOrderDeliveryActivityLambda9.timePeriodAdapter,
            this@NewOrderDeliveryActivityLambda9.timePeriodSpinner,
            value
        )
    }

}
