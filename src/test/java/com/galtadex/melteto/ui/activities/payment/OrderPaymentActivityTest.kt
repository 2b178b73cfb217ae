/*
 * Tests paying for a pickup order at store 102. The setup builds the server state in order: start
 * the server, sign in, add three of a product in pickup mode, take the first pickup period that
 * has one-hour slots, set the pickup info with its first slot, load the cart, and only then open
 * OrderPaymentActivity and wait for its total. openThePaymentPage places the order and reads the
 * pending order's id from the activity's view model. Each test marks that order paid on the server
 * or leaves it unpaid, closes the page, and checks what the activity starts and which orders the
 * server lists.
 */
package com.galtadex.melteto.ui.activities.payment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.activities.thankYouPage.ThankYouPageActivity
import io.melteto.models.models.RequestState
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.LEProductApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    /**
     * ViewModelProvider with the activity as owner returns the instance the activity already
     * holds, so the tests read the activity's own LiveData.
     */
    private val viewModel get() = ViewModelProvider(activity)[OrderPaymentViewModel::class.java]

    @Before
    fun openThePaymentOfAPickupOrder() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1021010", 3, "pickup")
        val periods = ShopApi.call("get-available-pickup-periods", mapOf("storeId" to "102"))
            .getJSONObject("data").getJSONObject("result").getJSONArray("periods")
        // Periods without one-hour slots are skipped; first throws if no period has any.
        val period = (0 until periods.length()).map { periods.getJSONObject(it) }.first { it.getJSONArray("oneHourPeriods").length() > 0 }
        val slot = period.getJSONArray("oneHourPeriods").getJSONObject(0)
        ShopApi.call("set-cart-order-pickup-info", mapOf("firstName" to "Jane", "lastName" to "Doe",
            "phone" to "+12127365000", "email" to "jane@example.com", "pickupDate" to period.getString("date"),
            "pickupTimeStart" to slot.getString("startTime"), "pickupTimeEnd" to slot.getString("endTime")))
        ShopApi.cart()
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderPaymentActivity::class.java).putExtra("mode", "pickup")
        activity = Robolectric.buildActivity(OrderPaymentActivity::class.java, intent).setup().get()
        // A non-empty total marks the payment screen as loaded.
        waitUntil { activity.findViewById<TextView>(R.id.total_amount)?.text?.isNotEmpty() == true }
    }

    /** Places the order with the card: the pending order's payment page opens; answers the order's id. */
    private fun openThePaymentPage(): String {
        // Placing the order with the card opens the payment page as a fragment under
        // PAYMENT_PAGE_TAG.
        activity.findViewById<View>(R.id.place_order).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag(OrderPaymentActivity.PAYMENT_PAGE_TAG) != null }
        // The pending order's id is read from the first item of the pair in createPendingLiveData;
        // each !! throws if that part is missing.
        return viewModel.createPendingLiveData.value!!.first.data!!.orderId!!
    }

    /**
     * The page is dismissed as a user would close it, whether or not the order has been paid.
     */
    private fun closeThePaymentPage() =
        (activity.supportFragmentManager.findFragmentByTag(OrderPaymentActivity.PAYMENT_PAGE_TAG) as DialogFragment).dismiss()

    /**
     * The "data" array of the customer's current orders on the server.
     */
    private fun currentOrders() = ShopApi.call("get-customer-current-orders").getJSONArray("data")

    @Test
    fun `an order paid on the payment page is placed, the thank-you page opens and the store's tiles drop its counts`() {
        // The app's own cart record is given 3 of the product, so the final check shows whether
        // placing the order clears it.
        LEProductApplication.getInstance().addProductToChartItems(RecognizeProductModel(id = "1021010", quantityFullInCart = 3.0)) // as its tile left it
        val orderId = openThePaymentPage()
        // The server marks the order paid before the page closes, so closing it takes the paid
        // path.
        ShopServer.post("test/set-payment-paid", "orderId=$orderId")
        closeThePaymentPage()

        // peek leaves the intent in place until it is taken on the next line.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ThankYouPageActivity::class.java.name, next.component?.className)
        assertEquals(orderId, next.getStringExtra("orderNumber"))
        // The paid order is listed first, with status "new".
        assertEquals("new", currentOrders().getJSONObject(0).getString("status"))

        // Store 102 is opened again, and its tile for the product must show "Add to cart" rather
        // than a count.
        val store = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java).putExtra("storeId", "102")).setup().get()
        waitUntil { store.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0 > 3 }
        store.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(3)
        waitUntil { store.window.decorView.tile("Large Eggs") != null }
        assertTrue(store.window.decorView.tile("Large Eggs")!!.shows("Add to cart"))
    }

    /** The tile of a nested list that shows [title]. */
    private fun View.tile(title: String): View? = when {
        // At a matching TextView, walks its ancestors and returns the first one whose parent is a
        // RecyclerView, or null if there is none.
        this is TextView && text.toString() == title -> generateSequence(this as View) { it.parent as? View }.firstOrNull { it.parent is RecyclerView }
        // The first match in depth-first order wins.
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).tile(title) }
        else -> null
    }

    /**
     * isShown also requires every ancestor to be visible and attached, so a hidden "Add to cart"
     * view does not count.
     */
    private fun View.shows(text: String): Boolean = when (this) {
        is TextView -> isShown && this.text.toString() == text
        is ViewGroup -> (0 until childCount).any { getChildAt(it).shows(text) }
        else -> false
    }

    @Test
    fun `an order whose payment did not go through is not placed`() {
        openThePaymentPage()
        closeThePaymentPage()

        // An unpaid order ends in an API error in the view model.
        waitUntil { viewModel.requestLiveData.value?.status == RequestState.Status.API_ERROR }
        // No thank-you page or other activity is started, and the server lists no current order.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(0, currentOrders().length())
    }
}
