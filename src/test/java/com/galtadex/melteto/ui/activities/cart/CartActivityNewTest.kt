/*
 * Opens CartActivityNew on carts the server builds, covering the pickup button, the minimum-order
 * check, how free pieces count towards the total, and a cart tied to an earlier order. Carts are
 * built through ShopApi before each activity starts. The screen loads its cart over the network,
 * so each check first waits on the main looper until the views it needs are visible. Sign-in in
 * @Before also resets the server, so each test starts from the seeded state.
 */
package com.galtadex.melteto.ui.activities.cart

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CartActivityNewTest {
    @Before
    fun signIn() {
        ShopServer.start()
        ShopApi.signIn()
    }

    @Test
    fun `the cart lists its products and its pickup button opens the pickup checkout`() {
        // Adds three of one product in pickup mode; the screen must list it as its first line.
        ShopApi.addToCart("1021003", 3, "pickup")
        val activity = Robolectric.buildActivity(CartActivityNew::class.java).setup().get()
        // the state layout takes the content out while the cart loads: look the views up once it is back
        waitUntil {
            // Waits for both the visible pickup button and at least one list item, since either
            // can appear first.
            activity.findViewById<View>(R.id.cartPickupButton)?.visibility == View.VISIBLE &&
                (activity.findViewById<RecyclerView>(R.id.cartRecyclerView)?.adapter?.itemCount ?: 0) > 0
        }
        val list = activity.findViewById<RecyclerView>(R.id.cartRecyclerView)
        val pickup = activity.findViewById<View>(R.id.cartPickupButton)
        // "Buy It Again" may arrive first and keep the top of the list when the cart's lines come in above it
        list.scrollToPosition(0)
        // The holder for position 0 exists only after a layout pass following the scroll.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }

        // The product added above is the cart's first line.
        assertEquals("Hass Avocado", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleTextView).text)
        // A pickup cart hides the delivery button.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cartDeliveryButton).visibility)
        pickup.performClick()
        // The pickup checkout is started on click, with no network wait.
        assertEquals(PickupDeliveryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun `a cart under the store's minimum order does not go to checkout`() {
        // One piece of a single product keeps this delivery cart below the store's minimum order.
        ShopApi.addToCart("1011003", 1, "delivery")
        val activity = Robolectric.buildActivity(CartActivityNew::class.java).setup().get()
        waitUntil { activity.findViewById<View>(R.id.cartDeliveryButton)?.visibility == View.VISIBLE }
        val delivery = activity.findViewById<View>(R.id.cartDeliveryButton)

        delivery.performClick()
        // No screen was started; the shown dialog tells the customer instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun `free pieces count nothing towards the minimum order`() {
        // two coffees bring a free chocolate bar; three yogurts are paid as two
        ShopApi.addToCart("1011018", 2, "delivery")
        ShopApi.addToCart("1011012", 2, "delivery")
        var cart = ShopApi.addToCart("1011013", 1, "delivery")
        // Total and subtotal must match within half a cent, so the free and discounted pieces add
        // nothing beyond what is paid. Subtotal is converted to Double before the comparison.
        assertEquals(cart.subtotal!!.toDouble(), cart.orderTotalPrice, 0.005)
        // a chocolate bar bought besides the free one is paid
        cart = ShopApi.addToCart("1011026", 2, "delivery")
        // The total must still match the subtotal after extra paid pieces are added.
        assertEquals(cart.subtotal!!.toDouble(), cart.orderTotalPrice, 0.005)
    }

    @Test
    fun `a new order in place of the related one leaves its button ready again`() {
        // Places a real pickup order first, because the cart can only be linked to an existing
        // order id.
        val orderId = ShopApi.placePickupOrder(MelteToPrefs.accessToken!!)
        // Links the cart to that order, which makes the screen show the new-order button layout.
        ShopApi.call("set-cart-related-order", mapOf("orderId" to orderId))
        ShopApi.addToCart("1021003", 1, "pickup")
        val activity = Robolectric.buildActivity(CartActivityNew::class.java).setup().get()
        // The layout holding the new-order button shows only for a cart linked to another order.
        waitUntil { activity.findViewById<View>(R.id.cartNewOrderButtonLayout)?.visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.cartNewOrderButton).performClick()
        // After the click, the pickup button comes back once the cart reloads.
        waitUntil { activity.findViewById<View>(R.id.cartPickupButton)?.visibility == View.VISIBLE }
        // The new-order button stays visible, ready to be used again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cartNewOrderButton).visibility)
    }
}
