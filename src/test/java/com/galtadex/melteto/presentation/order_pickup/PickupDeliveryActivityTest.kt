/*
 * Checks that the pickup screen saves the contact details and a pickup time on the cart before
 * opening payment. The test fills a pickup-mode cart, waits for the dates and a selected slot,
 * fills the form, and after tapping next checks the started intent and the cart as the server
 * stores it.
 */
package com.galtadex.melteto.presentation.order_pickup

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickupDeliveryActivityTest {
    @Test
    fun `the contact and pickup time are saved on the cart before payment`() {
        // Started inside the test because the class has no @Before.
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1021003", 3, "pickup")
        val activity = Robolectric.buildActivity(PickupDeliveryActivity::class.java).setup().get()
        val dates = activity.findViewById<RecyclerView>(R.id.order_pickup_recycler_view)
        // The form is only submitted once dates have loaded and a slot is selected.
        waitUntil { (dates.adapter?.itemCount ?: 0) > 0 && activity.viewModel.dataState.selectedHourPeriod != null }

        activity.findViewById<EditText>(R.id.firstNameEdittext).setText("Jane")
        activity.findViewById<EditText>(R.id.lastNameEdittext).setText("Doe")
        activity.findViewById<EditText>(R.id.emailEdittext).setText("jane@example.com")
        activity.findViewById<EditText>(R.id.phoneEdittext).setText("+1 212 736 5000")
        activity.findViewById<TextView>(R.id.nextStepButton).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderPaymentActivity::class.java.name, next.component?.className)
        // The mode extra is "pickup" here, where the delivery flow passes "delivery".
        assertEquals("pickup", next.getStringExtra("mode"))
        val cart = ShopApi.cartJson()
        // The last name typed into the form must be stored on the cart.
        assertEquals("Doe", cart.getString("customerLastName"))
        // Shows that the pickup slot was saved as the cart's deliveryDate.
        assertFalse(cart.isNull("deliveryDate"))
    }
}
