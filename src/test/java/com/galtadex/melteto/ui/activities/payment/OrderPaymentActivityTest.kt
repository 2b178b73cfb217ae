package com.galtadex.melteto.ui.activities.payment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.galtadex.melteto.R
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.ui.activities.thankYouPage.ThankYouPageActivity
import io.melteto.models.models.RequestState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderPaymentActivityTest {
    private lateinit var activity: OrderPaymentActivity
    private val viewModel get() = ViewModelProvider(activity)[OrderPaymentViewModel::class.java]

    @Before
    fun openThePaymentOfAPickupOrder() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1021003", 3, "pickup")
        val periods = ShopApi.call("get-available-pickup-periods", mapOf("storeId" to "102"))
            .getJSONObject("data").getJSONObject("result").getJSONArray("periods")
        val period = (0 until periods.length()).map { periods.getJSONObject(it) }.first { it.getJSONArray("oneHourPeriods").length() > 0 }
        val slot = period.getJSONArray("oneHourPeriods").getJSONObject(0)
        ShopApi.call("set-cart-order-pickup-info", mapOf("firstName" to "Jane", "lastName" to "Doe",
            "phone" to "+12127365000", "email" to "jane@example.com", "pickupDate" to period.getString("date"),
            "pickupTimeStart" to slot.getString("startTime"), "pickupTimeEnd" to slot.getString("endTime")))
        ShopApi.cart()
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderPaymentActivity::class.java).putExtra("mode", "pickup")
        activity = Robolectric.buildActivity(OrderPaymentActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(R.id.total_amount)?.text?.isNotEmpty() == true }
    }

    /** Places the order with the card: the pending order's payment page opens; answers the order's id. */
    private fun openThePaymentPage(): String {
        activity.findViewById<View>(R.id.place_order).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(OrderPaymentActivity.PAYMENT_PAGE_TAG) != null }
        return viewModel.createPendingLiveData.value!!.first.data!!.orderId!!
    }

    private fun closeThePaymentPage() =
        (activity.supportFragmentManager.findFragmentByTag(OrderPaymentActivity.PAYMENT_PAGE_TAG) as DialogFragment).dismiss()

    private fun currentOrders() = ShopApi.call("get-customer-current-orders").getJSONArray("data")

    @Test
    fun `an order paid on the payment page is placed and the thank-you page opens`() {
        val orderId = openThePaymentPage()
        ShopServer.post("test/set-payment-paid", "orderId=$orderId")
        closeThePaymentPage()

        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThankYouPageActivity::class.java.name, next.component?.className)
        assertEquals(orderId, next.getStringExtra("orderNumber"))
        assertEquals("new", currentOrders().getJSONObject(0).getString("status"))
    }

    @Test
    fun `an order whose payment did not go through is not placed`() {
        openThePaymentPage()
        closeThePaymentPage()

        waitUntil { viewModel.requestLiveData.value?.status == RequestState.Status.API_ERROR }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, currentOrders().length())
    }
}
