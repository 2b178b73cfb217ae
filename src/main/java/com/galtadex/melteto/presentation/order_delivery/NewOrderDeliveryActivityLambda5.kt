/*
 * Routes a click to NewOrderDeliveryActivity.onConfirmClick. It hands over the activity, the six
 * EditText fields captured at construction and the clicked view, so the handler can read what the
 * fields hold at click time.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.view.View
import android.widget.EditText

class NewOrderDeliveryActivityLambda5(
    private val activity: NewOrderDeliveryActivity,
    private val nameInput: EditText,
    private val phoneInput: EditText,
    private val addressInput: EditText,
    private val cityInput: EditText,
    private val postcodeInput: EditText,
    private val noteInput: EditText,
): View.OnClickListener {

    override fun onClick(view: View) {
        // The arguments follow the handler's parameter order, so swapping two EditText arguments
        // would still compile but read the wrong field.
        NewOrderDeliveryActivity.onConfirmClick(
            activity,
            this@NewOrderDeliveryActivityLambda5.nameInput,
            this@NewOrderDeliveryActivityLambda5.phoneInput,
            this@NewOrderDeliveryActivityLambda5.addressInput,
            this@NewOrderDeliveryActivityLambda5.cityInput,
            this@NewOrderDeliveryActivityLambda5.postcodeInput,
            this@NewOrderDeliveryActivityLambda5.noteInput,
            view
        )
    }

}
