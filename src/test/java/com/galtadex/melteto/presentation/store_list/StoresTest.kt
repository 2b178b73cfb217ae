/*
 * Drives the splash screen, the store list, its filter screen and the address search under
 * Robolectric, with ShopServer started before every test and ShopApi.waitUntil polling until
 * asynchronous work shows up. Each test builds activities with setup(), reads the intents they
 * start from their shadows, and hands results back with receiveResult. Screens are chained by hand
 * in this way instead of by the system. Assertions read views, MelteToPrefs or the store list's
 * own ViewModel.
 */
package com.galtadex.melteto.presentation.store_list

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.kioskUserInfo.KioskUserInfoActivity
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_list.store_list.filter.StoreFiltersActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.activities.splash.SplashActivity
import com.pixplicity.easyprefs.library.Prefs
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
class StoresTest {
    @Before
    fun server() = ShopServer.start()

    @Test
    fun `J1 the splash takes the partner's settings, signs in as a guest and opens the store list`() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // nextStartedActivity removes the intent it returns, so each poll consumes one started
        // activity and the wait ends at the first start of the store list.
        waitUntil { shadowOf(splash).nextStartedActivity?.component?.className == StoresListNewActivity::class.java.name }

        // The splash is expected to have stored this color string from the partner's settings
        // under pref_app_base_color; the null default would show that nothing was stored.
        assertEquals("#2E7D32", Prefs.getString("pref_app_base_color", null))
        assertTrue(MelteToPrefs.getGuestMode() && !MelteToPrefs.getAccessToken().isNullOrEmpty())
    }

    @Test
    fun `J1 a stored token opens the next screen once, after the profile has answered`() {
        // A token already in the prefs sends the splash down the signed-in path, and the wait
        // below expects that token to be cleared.
        MelteToPrefs.accessToken = "expired"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { MelteToPrefs.accessToken == null }
        // Runs what the main looper still holds, so a start the splash posts after clearing the
        // token is recorded before the two reads below.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StoresListNewActivity::class.java.name, shadowOf(splash).nextStartedActivity?.component?.className)
        // The first read took the store list start and this one must find nothing, so the splash
        // started exactly one screen.
        assertNull(shadowOf(splash).nextStartedActivity)

        ShopApi.signIn()
        // With the profile cleared, the second splash has to fetch it again, and the stored first
        // name checked below must come from that answer.
        MelteToPrefs.profileData = null
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(again).nextStartedActivity != null }
        assertEquals("Jane", MelteToPrefs.profileData?.firstName)
    }

    @Test
    fun `J1 a kiosk payment link opens the contact page of that kiosk order`() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8089/kiosk/payment/abc123"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        var next: Intent? = null
        // also keeps the intent as it is consumed, since a second call to nextStartedActivity
        // would return the next intent or null.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }

        assertEquals(KioskUserInfoActivity::class.java.name, next!!.component?.className)
        // The uniqueId extra carries the last path segment of the link, abc123 here.
        assertEquals("abc123", next!!.getStringExtra("uniqueId"))
    }

    @Test
    fun `J2 J3 the store list shows the stores of a mode, opens a store and follows the filters`() {
        val list = Robolectric.buildActivity(StoresListNewActivity::class.java).setup().get()
        // ViewModelProvider with the activity as owner returns the instance the activity itself
        // uses, so the test reads the screen's own state.
        val viewModel = ViewModelProvider(list)[StoresListViewModel::class.java]
        // A lambda, so the recycler is looked up again on each poll instead of once before the
        // layout exists.
        val recycler = { list.findViewById<RecyclerView>(R.id.store_list_recycler_view) }
        waitUntil { recycler()?.findViewHolderForAdapterPosition(0) != null }
        val first = recycler().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("MelteTo Market Downtown", first.findViewById<TextView>(R.id.store_item_title_text_view).text)
        first.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(list).nextStartedActivity.component?.className)

        list.findViewById<View>(R.id.icFilter).performClick()
        // The filter screen is started for a result; its intent is used both to build the filter
        // activity and to match the result sent back.
        val asked = shadowOf(list).nextStartedActivityForResult
        val filters = Robolectric.buildActivity(StoreFiltersActivity::class.java, asked.intent).setup().get()
        val categories = filters.findViewById<RecyclerView>(R.id.stores_filter_categories_recycler_view)
        categories.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Convenience
        filters.findViewById<View>(R.id.applyButton).performClick()
        // Hands the filter screen's result to the list as if that screen had finished, which is
        // what the wait below depends on.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(filters).resultIntent)
        // After the filter only pickup is left among the available modes, and the pickup list
        // holds stores 102 and 104 in that order.
        waitUntil { viewModel.subscribeToAvailableModes().value?.data?.peekContent() == arrayListOf("pickup") }
        assertEquals(listOf("102", "104"), viewModel.subscribeToStoreListPickup().value!!.data!!.peekContent().map { it.id })
    }

    @Test
    fun `J4 a searched address becomes the store list's location`() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChangeLocationActivity::class.java)
        val search = Robolectric.buildActivity(ChangeLocationActivity::class.java, intent).setup().get()
        search.findViewById<EditText>(R.id.change_location_search_edit_text).setText("1 Wall St, New York")
        val results = search.findViewById<RecyclerView>(R.id.change_location_recycler_view)
        waitUntil { results.findViewHolderForAdapterPosition(0) != null }
        // The click is sent to item_address_background_layout inside the first row, and the result
        // intent then carries the chosen ItemAddress under address.
        results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.item_address_background_layout).performClick()
        val picked = shadowOf(search).resultIntent
        assertEquals("1 Wall St, New York", (picked.getSerializableExtra("address") as ItemAddress).addressLine)

        val list = Robolectric.buildActivity(StoresListNewActivity::class.java).setup().get()
        list.findViewById<View>(R.id.address_line_text_view).performClick()
        // The search screen's result is handed to the list as the answer to the screen it started
        // from the address line, so the two activities never run together.
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        waitUntil { list.findViewById<TextView>(R.id.address_line_text_view).text == "1 Wall St, New York" }
    }
}
