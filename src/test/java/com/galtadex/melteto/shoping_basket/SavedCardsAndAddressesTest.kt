/*
 * Runs the saved-card and saved-address screens against the local shop server. Each test signs in,
 * deletes or renames an entry through the screen's own views, and then reads the server's list
 * through ShopApi to confirm the change was stored.
 */
package com.galtadex.melteto.shoping_basket

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.shoping_basket.views.activity.EditSavedAddressActivity
import com.galtadex.melteto.shoping_basket.views.activity.SavedAddressesActivity
import com.galtadex.melteto.shoping_basket.views.activity.UserSavedCardsActivity
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopApi.waitUntil
import com.galtadex.melteto.testing.ShopServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SavedCardsAndAddressesTest {
    /**
     * Holds the token from signIn, which saved() sends with each list request.
     */
    private lateinit var token: String

    @Before
    fun setUp() {
        // start() also resets the server to its seed data, so each test starts with one saved card
        // and one saved address.
        ShopServer.start()
        token = ShopApi.signIn()
    }

    /**
     * Returns the "data" array of a list action for the signed-in customer.
     */
    private fun saved(action: String) = ShopApi.call(action, mapOf("token" to token)).getJSONArray("data")

    /**
     * Clicks the button with id newCartButton in the newest dialog, which these screens use as the
     * confirm button of their delete dialogs.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.newCartButton).performClick()

    @Test
    fun `J32 a saved card is listed and can be deleted`() {
        val activity = Robolectric.buildActivity(UserSavedCardsActivity::class.java, Intent().putExtra("view", true)).setup().get()
        val list = activity.findViewById<ListView>(R.id.listView)
        // The adapter is only set once the server's answer reaches the main looper.
        waitUntil { list.adapter != null }
        // Builds the first row straight from the adapter rather than finding it on screen.
        val row = list.adapter.getView(0, null, list)
        // The seeded card shows with all digits masked except the last four.
        assertEquals("XXXX-XXXX-XXXX-4242", row.findViewById<TextView>(R.id.card_number).text.toString())
        row.findViewById<TextView>(R.id.delete).performClick()
        confirmDialog()
        // The row is gone from the screen; the next line checks that the server also lost the
        // card.
        waitUntil { list.adapter.count == 0 }
        assertEquals(0, saved("get-customer-saved-cards").length())
    }

    @Test
    fun `J33 a saved address can be renamed and deleted`() {
        val activity = Robolectric.buildActivity(SavedAddressesActivity::class.java, Intent().putExtra("view", true)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The RecyclerView has a holder at position 0 only after the data has arrived and a layout
        // pass has run.
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Home", row.findViewById<TextView>(R.id.addressTitleTextView).text.toString())

        row.findViewById<TextView>(R.id.editTextView).performClick()
        // The edit screen is built from the intent the list screen started, so it gets the address
        // extras that screen passed.
        val edit = Robolectric.buildActivity(EditSavedAddressActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        edit.findViewById<EditText>(R.id.nameEdittext).setText("Office")
        edit.findViewById<Button>(R.id.saveButton).performClick()
        // Saving finishes the edit screen only after the server has answered.
        waitUntil { edit.isFinishing }
        assertEquals("Office", saved("get-customer-saved-addresses").getJSONObject(0).getString("alias"))
        // Renaming must keep the address's stored latitude unchanged.
        assertEquals("40.7069", saved("get-customer-saved-addresses").getJSONObject(0).getString("latitude")) // kept

        // The row view kept from before the edit is used again for the delete click.
        row.findViewById<TextView>(R.id.deleteTextView).performClick()
        confirmDialog()
        waitUntil { list.adapter?.itemCount == 0 }
        assertEquals(0, saved("get-customer-saved-addresses").length())
    }
}
