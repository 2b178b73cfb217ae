/*
 * Renders one banana product through ProductPagingAdapter in each tile theme and taps its counter,
 * checking the counts and price units reported to a recording listener; a second test checks the
 * application's shared cart count map. Each tile is shown in a fresh activity and list, and the
 * main looper is idled after every tap so that delayed reports reach the listener.
 */
package io.melteto.product

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = LEProductApplication::class)
class ProductPagingAdapterTest {
    /**
     * Each reported count paired with the price unit selected at that moment; cleared for each
     * theme.
     */
    private val counts = mutableListOf<Pair<BigDecimal, String?>>()

    private val listener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal, item: RecognizeProductModel,
            modifications: MutableList<String>?, isModificationItem: Boolean?
        ) {
            counts += count to item.selectedPriceUnits
        }

        override fun discountClick(item: ProductModel) {}
    }

    // Bananas are sold by the pound; one bunch weighs about 0.4 lb
    private val bananas = """{"id":"1011001","title":"Bananas","price":"0.59","price_units":"lb",
        "price_units_localizable":"lb","settings":{"approxWeight":"0.4",
        "qty":{"initial":"1","step":"1","min":"1","max":"20"},
        "weight":{"initial":"1","step":"0.5","min":"0.5","max":"10"}}}"""

    /**
     * Builds a new activity and adapter whose settings select the given theme, submits the bananas
     * as a single page and returns the first row view.
     */
    private fun showTile(theme: String): View {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val settings = Gson().fromJson(
            """{"currency":"USD","appearanceTheme":{"productWidgetStyle_theme":"$theme"}}""",
            StoreSettingsModel::class.java
        )
        val adapter = ProductPagingAdapter(
            null, settings, null, listener, null, null,
            object : ProductCountingHelper.OpenMaxValueDialog {
                override fun openDialog(maxValue: BigDecimal) {}
            },
            object : ProductCountingHelper.OnTextItemClicked {
                override fun onTextItemClicked(item: RecognizeProductModel, productCountingHelper: ProductCountingHelper) {}
            },
            false, true
        )
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        adapter.submitData(activity.lifecycle, PagingData.from(listOf(Gson().fromJson(bananas, ProductModel::class.java))))
        // submitData delivers items asynchronously, so this polls up to 50 times, sleeping 20 ms
        // and idling 50 ms, until a row exists.
        repeat(50) { if (list.childCount == 0) { Thread.sleep(20); idle(50) } }
        idle(100)
        return list.getChildAt(0)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun `each tile theme shows the product and its counter changes the count by weight and by piece`() {
        for (theme in listOf("theme_1", "theme_2", "theme_3")) {
            counts.clear()
            val tile = showTile(theme)
            assertEquals("Bananas", tile.text(R.id.name))
            // Only the end is checked, since text may come before the price.
            assertTrue(tile.text(R.id.price).endsWith("$0.59"))
            assertEquals("/lb", tile.text(R.id.price_unit))

            // the first tap adds the initial weight; the listener hears of it once the taps settle
            tile.findViewById<View>(if (theme == "theme_3") R.id.show else R.id.text_add_to_cart).performClick()
            idle(800)
            // One report only: the first tap adds the weight initial of 1, in lb.
            assertEquals(listOf(BigDecimal("1") to "lb"), counts)

            tile.findViewById<View>(R.id.plusImageView).performClick()
            idle(800)
            // The weight step is 0.5, so 1 becomes 1.5 lb.
            assertEquals(BigDecimal("1.5") to "lb", counts.last())

            // switching to pieces turns 1.5 lb into 3 bunches of 0.4 lb
            tile.findViewById<View>(R.id.each).performClick()
            idle(800)
            // 1.5 / 0.4 is 3.75, and the expected count is 3 in each unit.
            assertEquals(BigDecimal("3") to "each", counts.last())
        }
    }

    @Test
    fun `quick cart changes all reach the tiles' counts, and an emptied count list stays empty`() {
        // Uses the shared application instance, so map state carries across the calls in this
        // test.
        val app = LEProductApplication.instance
        fun product(id: String) = Gson().fromJson("""{"id":"$id"}""", RecognizeProductModel::class.java)
        // two adds before the first one's posted map is applied on the main thread
        app.addProductToChartItems(product("1011001"))
        app.addProductToChartItems(product("1011002"))
        // Lets the posted map values reach chartHashMapItems.value.
        idle(10)
        // Both ids being present shows that the second add built on the first rather than
        // replacing it.
        assertEquals(setOf("1011001", "1011002"), app.chartHashMapItems.value?.keys)

        // a placed order empties the counts as OrderPaymentActivity does; the next add starts from that
        app.chartHashMapItems.postValue(HashMap())
        idle(10)
        app.addProductToChartItems(product("1011003"))
        idle(10)
        // The cleared ids do not return, so the new add started from the empty map.
        assertEquals(setOf("1011003"), app.chartHashMapItems.value?.keys)
    }
}
