/*
 * Checks that the delivery screen saves the contact details and a time slot on the cart before
 * opening payment. The cart is filled and given an address through ShopApi before the activity is
 * built, so the screen starts from that address. After the submit button is tapped, the test
 * checks both the started intent and the cart as the server returns it.
 */
package com.galtadex.melteto.presentation.order_delivery

import android.widget.CheckBox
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
class NewOrderDeliveryActivityTest {
    @Test
    fun `the delivery details and time slot are saved on the cart before payment`() {
        // No @Before in this class, so the server is started inside the test, before any ShopApi
        // call.
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1011009", 6, "delivery")
        ShopApi.call("set-cart-address", mapOf("firstLine" to "1 Wall St", "latitude" to "40.7074", "longitude" to "-74.0113"))
        ShopApi.cart()
        val activity = Robolectric.buildActivity(NewOrderDeliveryActivity::class.java).setup().get()
        val dates = activity.findViewById<RecyclerView>(R.id.order_delivery_recycler_view)
        // Waits for both the dates list and a selected hour period, so the submit below runs only
        // once a slot exists.
        waitUntil { (dates.adapter?.itemCount ?: 0) > 0 && activity.viewModel.dataState.selectedHourPeriod != null }

        // The address set on the cart earlier must show up in the form.
        assertEquals("1 Wall St", activity.findViewById<TextView>(R.id.addressEdittext).text.toString())
        activity.findViewById<EditText>(R.id.firstNameEdittext).setText("Jane")
        activity.findViewById<EditText>(R.id.lastNameEdittext).setText("Doe")
        activity.findViewById<EditText>(R.id.emailEdittext).setText("jane@example.com")
        activity.findViewById<EditText>(R.id.phoneEdittext).setText("+1 212 736 5000")
        activity.findViewById<CheckBox>(R.id.smsCheckBox).isChecked = true
        activity.findViewById<TextView>(R.id.applyThisOptionForAllMarketButton).performClick()

        // Submitting goes through the server first, so the intent appears asynchronously.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderPaymentActivity::class.java.name, next.component?.className)
        // The mode extra tells the payment screen which flow it came from.
        assertEquals("delivery", next.getStringExtra("mode"))
        val cart = ShopApi.cartJson()
        assertEquals("Jane", cart.getString("customerFirstName"))
        assertEquals("jane@example.com", cart.getString("customerEmail"))
        // A non-null deliveryDate shows that the chosen slot was saved on the cart.
        assertFalse(cart.isNull("deliveryDate"))
    }
}
