/*
 * Drives the date-of-birth screen shown for a pickup cart that holds the product added in setup.
 * An adult date must be stored on the server's cart and lead to the pickup checkout. An under-age
 * date must start nothing and leave the cart's birth date empty.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.content.Intent
import android.widget.TextView
import com.galtadex.melteto.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlcoholAndTobaccoActivityTest {
    private lateinit var activity: AlcoholAndTobaccoActivity

    @Before
    fun openWithBeerInCart() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1021020", 1, "pickup")
        // The "mode" extra matches the pickup mode the product was added to the cart with.
        val intent = Intent(RuntimeEnvironment.getApplication(), AlcoholAndTobaccoActivity::class.java).putExtra("mode", "pickup")
        activity = Robolectric.buildActivity(AlcoholAndTobaccoActivity::class.java, intent).setup().get()
        // The field shows its empty placeholder once the screen has finished setting up, and only
        // then do the tests pick a date.
        waitUntil { activity.findViewById<TextView>(R.id.dateEdittext).text.toString() == "MM/DD/YYYY" }
    }

    @Test
    fun `an adult's birthday is saved on the cart and the pickup checkout opens`() {
        // The month is zero-based, as in Android's date picker callback, so 1990, 0, 15 is 15
        // January 1990, stored as "1990-01-15".
        activity.onDateSet(null, 1990, 0, 15)
        activity.findViewById<TextView>(R.id.nextButton).performClick()

        // peek leaves the started intent in place so the next line can still take it.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(PickupDeliveryActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals("1990-01-15", ShopApi.cartJson().getString("customerDateOfBirth"))
    }

    @Test
    fun `a customer under the store's age limit can't go on`() {
        // Month 5 is June, so this is 1 June 2015, a child's birth date.
        activity.onDateSet(null, 2015, 5, 1)
        activity.findViewById<TextView>(R.id.nextButton).performClick()

        // No activity was started, and the server's cart has no birth date saved.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShopApi.cartJson().isNull("customerDateOfBirth"))
    }
}
