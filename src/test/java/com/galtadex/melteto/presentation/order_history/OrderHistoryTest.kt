/*
 * Covers the order history list and the order details screen. setUp places one pickup order for
 * each test, and each test moves it to a status through a test-only server endpoint before opening
 * the screen. Current orders appear in a RecyclerView, while past orders, requested with the
 * isOrderHistory extra, appear in a ListView.
 */
package com.galtadex.melteto.presentation.order_history

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.order_history_details.OrderHistoryDetailsActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    /**
     * Filled in setUp; JUnit makes a new instance for each test method, so every test gets its own
     * token and order.
     */
    private lateinit var token: String
    private lateinit var orderId: String

    @Before
    fun setUp() {
        ShopServer.start()
        token = ShopApi.signIn()
        orderId = ShopApi.placePickupOrder(token)
    }

    /**
     * Waits until the first row is bound; the !! that follows relies on the wait having seen a
     * non-null holder.
     */
    private fun currentOrderItem(activity: OrderHistoryActivity): RecyclerView.ViewHolder {
        val list = activity.findViewById<RecyclerView>(R.id.order_history_recycler_view)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        return list.findViewHolderForAdapterPosition(0)!!
    }

    @Test
    fun `J30 a current order can be ordered again into the cart`() {
        // The status is set before the activity is built, so the first load already shows the
        // order as current.
        ShopServer.post("test/set-order-status", "orderId=$orderId&status=assembling")
        val activity = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        val item = currentOrderItem(activity).itemView
        assertEquals("Order #$orderId", item.findViewById<TextView>(R.id.orderIdTextView).text.toString())

        item.findViewById<android.view.View>(R.id.order_history_action_button).performClick()
        // Passes once the re-ordered product shows up in the cart with a totalCount of exactly 1.
        waitUntil { ShopApi.call("get-cart", mapOf("token" to token)).getJSONObject("data").optInt("totalCount") == 1 }
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null } // the app's answer comes on its own thread
        assertEquals(CartActivityNew::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun `J30 a delivered order is listed among the past orders`() {
        ShopServer.post("test/set-order-status", "orderId=$orderId&status=picked_up")
        // The isOrderHistory extra switches the screen to its past-orders list.
        val activity = Robolectric.buildActivity(OrderHistoryActivity::class.java,
            Intent().putExtra("isOrderHistory", true)).setup().get()
        val list = activity.findViewById<ListView>(R.id.listview)
        waitUntil { list.adapter.count > 0 }
        // Builds the first row straight from the adapter with no recycled view, rather than
        // reading a laid-out child.
        val row = list.adapter.getView(0, null, list)
        assertEquals("Order #$orderId", row.findViewById<TextView>(R.id.orderIdTextView).text.toString())
        assertEquals("Status: Picked up", row.findViewById<TextView>(R.id.statusTextView).text.toString())
    }

    @Test
    fun `J31 an order's details show its number, products and total`() {
        val history = Robolectric.buildActivity(OrderHistoryActivity::class.java).setup().get()
        // Clicking the row is expected to start the details screen, and the intent it started is
        // then used to build that screen.
        currentOrderItem(history).itemView.performClick()
        val intent = shadowOf(history).nextStartedActivity
        val details = Robolectric.buildActivity(OrderHistoryDetailsActivity::class.java, intent).setup().get()
        val total = ShopApi.call("get-order-info", mapOf("token" to token, "orderId" to orderId))
            .getJSONObject("data").getString("total")
        // In Kotlin "$$total" is a literal '$' followed by the value, so a total of "12.50" must
        // show as "$12.50".
        waitUntil { details.findViewById<TextView>(R.id.totalValueTextView).text.toString() == "$$total" }
        assertEquals("Order #$orderId", details.findViewById<TextView>(R.id.orderNumbertextView).text.toString())
        val products = details.findViewById<RecyclerView>(R.id.orderRecyclerView)
        // The product name is read from position 1, not position 0.
        waitUntil { products.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Bananas", products.findViewHolderForAdapterPosition(1)!!.itemView
            .findViewById<TextView>(R.id.nameTextView).text.toString())
    }
}
