/*
 * Opens the thank-you page with an order number, a time slot, mode "pickup" and a placed-order
 * model holding one card transaction. It checks the number shown, the pickup title, one payment
 * row, and that the back button starts the store list.
 */
package com.galtadex.melteto.ui.activities.thankYouPage

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.model.createOrderModels.PlaceOrderData
import com.galtadex.melteto.model.createOrderModels.TransactionsItem
import com.galtadex.melteto.presentation.store_list.StoresListNewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ThankYouPageActivityTest {
    @Test
    fun `the thank-you page shows the order and its payments and leads back to the stores`() {
        val payment = TransactionsItem("4.46", "", listOf("Card payment", "Order #5001"), null, "card", "$")
        val intent = Intent(RuntimeEnvironment.getApplication(), ThankYouPageActivity::class.java)
            .putExtra("orderNumber", "5001").putExtra("orderDate", "2025-01-02 10:00 - 11:00").putExtra("mode", "pickup")
            .putExtra("placeOrderData", PlaceOrderData(listOf("5001"), "Your order #5001 was placed", listOf(payment)))
        val activity = Robolectric.buildActivity(ThankYouPageActivity::class.java, intent).setup().get()

        assertEquals("5001", activity.findViewById<TextView>(R.id.orderNumber).text.toString())
        // Mode "pickup" makes the title the pickup_date string.
        assertEquals(activity.getString(R.string.pickup_date), activity.findViewById<TextView>(R.id.orderDeliveryTitle).text.toString())
        // One transaction in the model gives one row.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount)
        activity.findViewById<View>(R.id.backShoppingButton).performClick()
        // nextStartedActivity takes the intent the button started.
        assertEquals(StoresListNewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
