/*
 * Runs the replacement-picking screen for a one-product pickup cart. It picks "don't replace" from
 * the row's option dialog and checks that the server's cart stores that choice. It then leaves the
 * screen and checks that the product's empty note is saved as an empty string.
 */
package com.galtadex.melteto.shoping_basket.views.activity

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.testing.ShopApi
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.testing.ShopApi.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PickReplacementActivityTest {
    @Test
    fun `the replacement chosen for a product is saved on the cart`() {
        ShopServer.start()
        ShopApi.signIn()
        ShopApi.addToCart("1021009", 1, "pickup")
        val activity = Robolectric.buildActivity(PickReplacementActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.productRecyclerView)
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // A product with no note shows an empty note field.
        assertEquals("", row.findViewById<TextView>(R.id.addNoteEdittext).text.toString()) // no note yet

        row.findViewById<View>(R.id.replaceOptionLayout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Finds the "don't replace" entry by its text rather than a fixed index, so the order of
        // the options does not matter.
        val dontReplace = (0 until dialog.listView.count).first { dialog.listView.getItemAtPosition(it) == activity.getString(R.string.dont_replace) }
        // performItemClick with a null view still calls the list's item-click listener for that
        // position.
        dialog.listView.performItemClick(null, dontReplace, dontReplace.toLong())

        // The choice reaches the server asynchronously, so the test waits until the first
        // temporary product reads "dont_replace".
        waitUntil { ShopApi.cartJson().getJSONArray("temporaryProducts").getJSONObject(0).getString("replacementType") == "dont_replace" }
        // The row's label also shows the chosen option.
        assertEquals(activity.getString(R.string.dont_replace), row.findViewById<TextView>(R.id.replaceOptionTextView).text.toString())

        // leaving saves each product's note: an empty one stays empty
        activity.onBackPressed()
        // Back press saves the notes before the screen finishes, so isFinishing marks that the
        // save has been made.
        waitUntil { activity.isFinishing }
        // Saving an empty note must store "", not null or a missing key.
        assertEquals("", ShopApi.cartJson().getJSONArray("temporaryProducts").getJSONObject(0).getString("note"))
    }
}
