/*
 * Drives one kiosk hand-over from start to end against the test server. A guest token fills a
 * kiosk-mode cart and places the order, and the last path segment of the returned QR code becomes
 * the uniqueId extra for KioskUserInfoActivity. The test then types a full name, continues, and
 * checks both the payment screen that is started and the order as the server now stores it.
 */
package com.galtadex.melteto.authentication.kioskUserInfo

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KioskUserInfoActivityTest {
    @Before
    fun setUp() = ShopServer.start()

    @Test
    fun `J36 a kiosk order scanned on the phone is taken over, gets the contact details and goes to payment`() {
        val kiosk = ShopApi.call("initiate-guest-access").getJSONObject("data").getString("guest_token")
        ShopApi.call("add-product-to-cart", mapOf("token" to kiosk, "storeProductId" to "1041007", "quantity" to "2", "mode" to "kiosk"))
        // The order is placed with the guest token, so no signed-in session exists yet at this
        // point.
        val placed = ShopApi.call("place-order-kiosk", mapOf("token" to kiosk, "userFields[name]" to "Kim")).getJSONObject("data")
        val orderId = placed.getJSONArray("ordersIds").getString(0)
        // Keeps only what follows the last '/': a qrCode ending in ".../abc123" yields "abc123",
        // and a code with no '/' is kept whole.
        val uniqueId = placed.getJSONArray("qrCodes").getJSONObject(0).getString("qrCode").substringAfterLast('/')
        val token = ShopApi.signIn()

        val activity = Robolectric.buildActivity(KioskUserInfoActivity::class.java, Intent().putExtra("uniqueId", uniqueId)).setup().get()
        // The screen loads its order asynchronously, so the null-safe chain lets the wait poll
        // before the total view is filled.
        waitUntil { activity.findViewById<TextView?>(R.id.totalTextView)?.text?.startsWith("Total: ") == true }
        assertEquals("MelteTo Kiosk Midtown", activity.findViewById<TextView>(R.id.storeNameTextView).text.toString())
        activity.findViewById<EditText>(R.id.fullNameEdittext).setText("Jane Doe")
        activity.findViewById<Button>(R.id.continueButton).performClick()
        // peekNextStartedActivity leaves the intent queued, so the following nextStartedActivity
        // can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val payment = shadowOf(activity).nextStartedActivity
        assertEquals(OrderPaymentActivity::class.java.name, payment.component?.className)
        assertEquals(uniqueId, payment.getStringExtra("uniqueId"))
        assertEquals("kiosk", payment.getStringExtra("mode"))
        val order = ShopApi.call("get-order-info", mapOf("token" to token, "orderId" to orderId)).getJSONObject("data")
        // One full-name field was typed, but only its first word is expected in customerFirstName.
        assertEquals("Jane", order.getString("customerFirstName"))
    }
}
