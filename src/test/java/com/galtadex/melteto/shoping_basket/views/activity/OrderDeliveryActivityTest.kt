/*
 * Checks the older delivery screen against the local shop server. It builds a delivery cart with
 * an address on the server, copies the cart into the app's preferences, and opens the screen. The
 * date spinner must hold one entry per delivery period the server offers, and the next step must
 * open the payment screen.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import com.galtadex.melteto.R
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderDeliveryActivityTest {
    @Test
    fun `the old delivery screen offers the store's delivery dates`() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1011009", 6, "delivery")
        // The cart address with coordinates is needed for the server to offer delivery periods.
        ShopApi.call("set-cart-address", mapOf("firstLine" to "1 Wall St", "latitude" to "40.7074", "longitude" to "-74.0113"))
        // cart() saves the server's cart into MelteToPrefs, where the screen reads it, so it must
        // run before the activity is built.
        ShopApi.cart()
        val activity = Robolectric.buildActivity(OrderDeliveryActivity::class.java).setup().get()
        val dates = activity.findViewById<Spinner>(R.id.deliveryDateSpinner)
        // The spinner's adapter is filled only after the periods request answers.
        waitUntil { (dates.adapter?.count ?: 0) > 0 }

        // Asks the server directly for store 101's periods, so the spinner's count can be compared
        // with the server's own list.
        val periods = ShopApi.call("get-available-delivery-periods", mapOf("storeId" to "101"))
            .getJSONObject("data").getJSONObject("result").getJSONArray("periods")
        assertEquals(periods.length(), dates.adapter.count)
        assertTrue(activity.findViewById<View>(R.id.nextStepButton).isEnabled)

        // with a delivery instruction typed, the next step still opens the payment
        activity.findViewById<EditText>(R.id.deliveryInstructionsEdittext).setText("Ring twice")
        activity.findViewById<View>(R.id.nextStepButton).performClick()
        // Waits on the started intent's class, because the click may go through a network round
        // trip before the payment screen is started.
        waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == OrderPaymentActivity::class.java.name }
    }
}
