/*
 * Checks that the shipping screen sends its address and contact details to the server and only
 * moves on when the server accepts them. A first submit with an empty e-mail must bring up the
 * server's message in a dialog. A second submit with the e-mail filled must open the shipping
 * details screen and leave the first name on the cart.
 */
package com.galtadex.melteto.presentation.order_shipping

import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_shipping_details.OrderShippingDetailsActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderShippingActivityTest {
    @Test
    fun `the shipping address and contact are saved on the cart before the rates`() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1031018", 2, "shipping")
        ShopApi.call("set-cart-address", mapOf("firstLine" to "1 Wall St", "latitude" to "40.7074", "longitude" to "-74.0113"))
        ShopApi.cart()
        val activity = Robolectric.buildActivity(OrderShippingActivity::class.java).setup().get()
        // Waits for the cart's address to load into the screen before the form is filled.
        waitUntil { activity.findViewById<TextView>(R.id.addressLine1).text.isNotEmpty() }

        assertEquals("1 Wall St", activity.findViewById<TextView>(R.id.addressLine1).text.toString())
        activity.findViewById<EditText>(R.id.firstNameEdittext).setText("Jane")
        activity.findViewById<EditText>(R.id.lastNameEdittext).setText("Doe")
        // Left empty on purpose so that the first submit gets a refusal.
        activity.findViewById<EditText>(R.id.emailEdittext).setText("")
        activity.findViewById<EditText>(R.id.phoneEdittext).setText("+12127365000")
        activity.findViewById<TextView>(R.id.applyThisOptionForAllMarketButton).performClick()
        // the server's refusal is shown
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.messageTextView)?.text?.toString() == "Please enter your e-mail" }
        // Dismissed so that the dialog cannot answer the later checks and the form can be used
        // again.
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<EditText>(R.id.emailEdittext).setText("jane@example.com")
        activity.findViewById<TextView>(R.id.applyThisOptionForAllMarketButton).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderShippingDetailsActivity::class.java.name, next.component?.className)
        // The first name is also passed forward as an intent extra.
        assertEquals("Jane", next.getStringExtra("firstName"))
        // Read from the server, showing that the accepted submit was stored on the cart.
        assertEquals("Jane", ShopApi.cartJson().getString("customerFirstName"))
    }
}
