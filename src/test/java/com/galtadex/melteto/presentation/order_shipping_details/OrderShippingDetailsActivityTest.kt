/*
 * Checks that the shipping rate picked on the details screen is stored on the cart before payment
 * opens. Contact details and address are put on the cart through ShopApi first, so the screen
 * opens straight onto its list of rates. The test clicks the rate at position 2, presses next, and
 * reads the stored tariff id back from the server.
 */
package com.galtadex.melteto.presentation.order_shipping_details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderShippingDetailsActivityTest {
    @Test
    fun `the chosen shipping rate is saved on the cart before payment`() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1031018", 2, "shipping")
        // Sets the contact details and address directly, in place of going through the shipping
        // form screen.
        ShopApi.call("set-cart-order-shipping-info", mapOf("firstName" to "Jane", "lastName" to "Doe",
            "phone" to "+12127365000", "email" to "jane@example.com", "firstLine" to "1 Wall St"))
        val activity = Robolectric.buildActivity(OrderShippingDetailsActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.shipping_details_recycler_view)
        // Waits for exactly four rows and a bound holder at position 2, the row clicked below.
        waitUntil { list.adapter?.itemCount == 4 && list.findViewHolderForAdapterPosition(2) != null }

        val rate = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("2nd Day Air", rate.findViewById<TextView>(R.id.item_shipping_price_description_view).text)
        // Clicking the row selects that rate before next is pressed.
        rate.performClick()
        activity.findViewById<View>(R.id.button_next).performClick()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(OrderPaymentActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The stored tariff id must be the one that belongs to the rate clicked at position 2.
        assertEquals("ups-2day", ShopApi.cartJson().getString("delivery_tariff_id"))
    }
}
