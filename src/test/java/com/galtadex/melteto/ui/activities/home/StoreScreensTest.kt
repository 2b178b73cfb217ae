/*
 * Exercises HomeActivity's store tabs, the product pages and related screens under Robolectric,
 * after signing in with pickup as the last mode. Helpers build activities from intents and walk
 * view trees to find texts and rows. They also reach the fragment shown in HomeActivity's nested
 * navigation host and poll with waitFor while advancing the main looper. Cart state is checked two
 * ways: inCart reads the cart MelteToPrefs last stored, and cart() asks CartRepository directly.
 * Some tests seed the cart through CartRepository before opening a screen, so that setup has to
 * come first.
 */
package com.galtadex.melteto.ui.activities.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.galtadex.melteto.R
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.base.ResultOf
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.data.data_source.store.StoreRepository
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductsActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.testing.ShopServer
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.home.ui.departments.DepartmentsFragment
import com.galtadex.melteto.ui.activities.home.ui.home.HomeFragment
import com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts.CategoryProductsFragment
import com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts.DepartmentProductsFragment
import com.galtadex.melteto.ui.activities.home.ui.sales.SaleFragment
import com.galtadex.melteto.ui.activities.home.ui.search.SearchFragment
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import com.galtadex.melteto.ui.fragments.StoreInfoFragment
import com.galtadex.melteto.ui.fullScreenImageActivity.FullScreenImageActivity
import io.melteto.models.models.productModels.RecognizeProductModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.Duration

/** The store screens of HomeActivity and the product screens they open, against the shop's stand-in server. */
@RunWith(RobolectricTestRunner::class)
class StoreScreensTest {

    @Before
    fun login() {
        // The server must be running before the login call below, which blocks on the first
        // emission of the login observable.
        ShopServer.start()
        val login = MelteToApiServices.createLoginApiObservable("jane@example.com", "secret123", "1.7.0", "melteto", "35")
            .blockingFirst()
        // The token is read as the token entry of the response data map; a response without a
        // String there throws here, before the test body runs.
        MelteToPrefs.accessToken = (login.data as Map<*, *>)["token"] as String
        // Pickup is the mode each test starts in unless it sets another one, as the shipping test
        // does.
        MelteToPrefs.lastSelectedMode = "pickup"
    }

    /**
     * Builds an explicit intent for the class, lets the caller add extras, and runs the activity
     * through setup(), so it is created, started and resumed before it is returned.
     */
    private fun <T : Activity> open(type: Class<T>, extras: Intent.() -> Unit): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply(extras)).setup().get()

    private fun openStore() = open(HomeActivity::class.java) { putExtra("storeId", "101") }

    private fun openProduct(type: Class<out Activity>, productId: String): FragmentActivity {
        // Store 101 and its settings are fetched blocking and cast to Success, so a failed request
        // ends the test with a ClassCastException.
        val store = runBlocking { StoreRepository().getStore("101") as ResultOf.Success }.value
        val settings = runBlocking { StoreRepository().getStoreSettings("101", true) as ResultOf.Success }.value
        // The cast lets callers use supportFragmentManager, which the discount dialog test needs.
        return open(type) {
            putExtra("ProductId", productId)
            putExtra("StoreModel", store)
            putExtra("StoreSettingsModel", settings)
        } as FragmentActivity
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds of 10 ms real sleep plus 100 ms of main looper time: about 3 s real and
        // 30 s simulated, so delayed posts and server replies both get to run.
        repeat(300) {
            // On success the looper is idled once more, so work posted when the condition came
            // true runs before the next assertion.
            if (condition()) return shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        // Reached only after all 300 rounds failed.
        throw AssertionError("timed out")
    }

    /**
     * Depth first, so texts come in view order; an EditText counts as a TextView, and a view that
     * is neither adds nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Returns the first TextView whose text equals the argument exactly, searching children depth
     * first, or null when none does.
     */
    private fun View.textView(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }

    /**
     * The view itself comes first, then all its descendants in depth-first order.
     */
    private fun View.views(): List<View> =
        listOf(this) + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).views() } else emptyList()

    /** The view of the list row, or of the tile in a nested list, that shows [text]. */
    private fun View.item(text: String): View {
        // Throws if no view shows the text; climbing stops at the first RecyclerView parent, so in
        // a row that holds its own list the inner tile is returned, not the outer row.
        var view = textView(text)!!
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    /**
     * Goes down two levels of fragment hosts: the activity's primary fragment, the nav host inside
     * it, then that host's primary fragment, which is the screen on view; any missing level gives
     * null.
     */
    private val HomeActivity.screen: Fragment?
        get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager
            ?.findFragmentById(R.id.container_nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    private fun HomeActivity.tab(id: Int) {
        // Setting selectedItemId selects the item the way a tap would, so the tab's screen is
        // navigated to.
        findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = id
    }

    /** The count of the product in the cart the app last heard of from the server. */
    private fun inCart(title: String) =
        MelteToPrefs.cartInfo?.temporaryProducts.orEmpty().filter { it.title == title }.sumOf { it.quantityInCart.toInt() }

    /**
     * Asks CartRepository for the server's cart, blocking; a result other than Success fails with
     * a ClassCastException.
     */
    private fun cart() = runBlocking { (CartRepository.getCart() as ResultOf.Success).value }.temporaryProducts.orEmpty()

    @Test
    fun `the store home shows the store header and its widgets with their products`() {
        val activity = openStore()
        // Waiting on a header text first makes sure the store has loaded before anything is read.
        waitFor { "Fresh deals every week" in activity.window.decorView.texts() }
        assertTrue("MelteTo Market Downtown" in activity.window.decorView.texts())
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are only bound near the screen, so scrolling to position 3 brings the widget rows
        // into the view tree before their texts are searched.
        list.scrollToPosition(3)
        waitFor { "Gala Apples" in list.texts() && "Bakery" in list.texts() }
    }

    @Test
    fun `switching the store's mode loads the widgets' products again`() {
        val activity = openStore()
        waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0 > 3 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        list.scrollToPosition(3)
        waitFor { "Large Eggs" in list.texts() }
        val home = activity.screen as HomeFragment
        val shown = list.adapter
        // Reads the private observer map of the LiveData by reflection and calls size on it,
        // giving the number of observers of activity.settingsLiveData.
        val settingsObservers = { LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
            .get(activity.settingsLiveData).let { it.javaClass.getMethod("size").invoke(it) } }
        val observing = settingsObservers()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == "delivery" }.select()
        // The mode is written to prefs and the list gets a new adapter; the identity check tells
        // the reloaded widgets from the old ones.
        waitFor { MelteToPrefs.lastSelectedMode == "delivery" && list.adapter !== shown } // the widgets of the new mode
        list.scrollToPosition(3)
        // The widgets' products must arrive in the view model before the rows can show Large Eggs
        // again.
        waitFor { home.viewModel.widgetProductsLiveData.value.orEmpty().isNotEmpty() }
        waitFor { "Large Eggs" in list.texts() }
        assertEquals(observing, settingsObservers()) // the widgets loaded again, and still one settings observer each
    }

    @Test
    fun `the store info sheet shows the store's address, hours and phones`() {
        val activity = openStore()
        waitFor { activity.findViewById<View>(R.id.store_home_info) != null }
        activity.findViewById<View>(R.id.store_home_info).performClick()
        // The sheet is the first child fragment of the current screen, not of the activity.
        waitFor { activity.screen?.childFragmentManager?.fragments?.firstOrNull() is StoreInfoFragment }
        val texts = activity.screen!!.childFragmentManager.fragments.first().requireView().texts()
        assertTrue(texts.containsAll(listOf("120 Broadway, New York, NY 10271", "+12125550101", "downtown@melteto.local")))
    }

    @Test
    fun `a product tile adds the product to the cart, changes its count and removes it`() {
        val activity = openStore()
        waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0 > 3 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(3)
        waitFor { "Large Eggs" in list.texts() }
        assertEquals(View.GONE, list.item("Large Eggs").findViewById<View>(R.id.old_price).visibility) // not on sale
        // The tile's Add to cart text takes the click, and the first add gives a count of 1 in the
        // cached cart.
        list.item("Large Eggs").textView("Add to cart")!!.performClick()
        waitFor { inCart("Large Eggs") == 1 }
        list.item("Large Eggs").findViewById<View>(R.id.plusImageView).performClick()
        waitFor { inCart("Large Eggs") == 2 }
        // The server's cart is checked too, so the cached count and the server agree on a single
        // line of 2.
        assertEquals(listOf("Large Eggs" to 2), cart().map { it.title to it.quantityInCart.toInt() })
        // Two minus taps take the count from 2 to 0, which removes the line, and the server cart
        // is then empty.
        repeat(2) { list.item("Large Eggs").findViewById<View>(R.id.minusImageView).performClick() }
        waitFor { inCart("Large Eggs") == 0 }
        assertTrue(cart().isEmpty())
    }

    @Test
    fun `a product sold by weight with no unit chosen yet goes to the cart by weight, and a refused one asks for nothing`() {
        // The opened store screen's view model is called directly, with no tile involved.
        val viewModel = ViewModelProvider(openStore())[StoreDetailsMainTabsViewModel::class.java]
        val bananas = RecognizeProductModel(id = "1011001", priceUnits = "lb", quantityInCart = BigDecimal("1.5"))
        // The product's quantityInCart of 1.5 is passed as the quantity, and with priceUnits lb it
        // is priced per pound.
        viewModel.addOrDeleteProduct(bananas.quantityInCart, bananas, false)
        waitFor { cart().isNotEmpty() }
        // 1.5 × 0.69 is 1.035, which lies outside 1.04 ± 0.001, so the subtotal is expected
        // already rounded to cents.
        assertEquals(1.04, cart().single().subtotalInCart!!, 0.001) // 1.5 lb at $0.69/lb, not 1.5 bananas

        // the pumpkin pie is out of stock: no offer to replace a cart of another store
        viewModel.addOrDeleteProduct(BigDecimal.ONE, RecognizeProductModel(id = "1011028", quantityInCart = BigDecimal.ONE), false)
        // Polls the cart event LiveData until the refusal arrives.
        waitFor { viewModel.subscribeToCartEvent().value is CartEvent.ProductNotAdded }
        // productFromAnotherStore false means the refusal carries no replace-cart question.
        assertFalse((viewModel.subscribeToCartEvent().value as CartEvent.ProductNotAdded).productFromAnotherStore)
    }

    @Test
    fun `a product of another store replaces the cart once the customer agrees`() {
        runBlocking {
            // Seeds the cart in shipping mode before the store opens, so the store's add meets a
            // cart holding another store's product.
            CartRepository.changeProductCount(RecognizeProductModel(id = "1031006", quantityInCart = BigDecimal.ONE), true, "each", "shipping")
        }
        val activity = openStore()
        waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0 > 3 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(3)
        waitFor { "Large Eggs" in list.texts() }
        list.item("Large Eggs").textView("Add to cart")!!.performClick()
        // The add does not go through at once; a dialog is shown first.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Until the dialog is answered, the cart still holds only the seeded product.
        assertEquals(listOf("Sourdough Loaf"), cart().map { it.title })
        // Agreeing replaces the cart, so afterwards only Large Eggs is left.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positiveButton).performClick()
        waitFor { inCart("Large Eggs") == 1 }
        assertEquals(listOf("Large Eggs"), cart().map { it.title })
    }

    @Test
    fun `the departments tab lists the store's departments and opens a department page`() {
        val activity = openStore()
        waitFor { activity.screen != null }
        activity.tab(R.id.nav_tab_departments)
        // Both the fragment type and a loaded department name are awaited, since the fragment
        // appears before its data.
        waitFor { activity.screen is DepartmentsFragment && "Bakery" in activity.screen!!.requireView().texts() }
        assertTrue("Today's deals" in activity.screen!!.requireView().texts())

        // item climbs from the Bakery text to its row, and the row takes the click.
        activity.screen!!.requireView().item("Bakery").performClick()
        waitFor { activity.screen is DepartmentProductsFragment }
        waitFor { activity.screen!!.requireView().texts().containsAll(listOf("Bread", "Pastries", "Sourdough Loaf")) }
    }

    @Test
    fun `a category page shows its products and searches in the category`() {
        val activity = openStore()
        waitFor { activity.screen != null }
        activity.tab(R.id.nav_tab_departments)
        waitFor { activity.screen is DepartmentsFragment && "Bakery" in activity.screen!!.requireView().texts() }
        activity.screen!!.requireView().item("Bakery").performClick()
        waitFor { activity.screen is DepartmentProductsFragment && "Pastries" in activity.screen!!.requireView().texts() }
        // the header of the category's product widget opens the category
        activity.screen!!.requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(2)
        // Headers are matched by prefix, so the Pastries header matches even with more text after
        // the name.
        waitFor { activity.screen!!.requireView().views().any { it.id == R.id.snapLayout && it.texts().any { t -> t.startsWith("Pastries") } } }
        activity.screen!!.requireView().views().first { it.id == R.id.snapLayout && it.texts().any { t -> t.startsWith("Pastries") } }.performClick()
        waitFor { activity.screen is CategoryProductsFragment }
        val page = activity.screen!!.requireView()
        waitFor { page.texts().containsAll(listOf("Butter Croissant", "Blueberry Muffins")) }

        // Only the text is set, with no editor action, so the category search has to run as the
        // text changes.
        page.findViewById<EditText>(R.id.search).setText("muffin")
        waitFor { "Butter Croissant" !in page.texts() && "Blueberry Muffins" in page.texts() }
    }

    @Test
    fun `the sale tab shows the store's deals by department`() {
        val activity = openStore()
        waitFor { activity.screen != null }
        activity.tab(R.id.nav_tab_sale)
        waitFor { activity.screen is SaleFragment }
        val page = activity.screen!!.requireView()
        // More than two rows must be in the adapter before scrolling to the deals of one
        // department.
        waitFor { page.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0 > 2 }
        page.findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(1)
        waitFor { page.texts().any { it.startsWith("Produce on sale") } && "Gala Apples" in page.texts() }
    }

    @Test
    fun `the search tab finds products by text, keeps the search and scans a barcode`() {
        val activity = openStore()
        waitFor { activity.screen != null }
        activity.tab(R.id.nav_tab_search)
        waitFor { activity.screen is SearchFragment }
        val page = activity.screen!!.requireView()
        val search = page.findViewById<EditText>(R.id.search)
        search.setText("milk")
        // The editor action runs the search and stores the query among the last searches.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { "Whole Milk" in page.texts() }
        // Last searches are kept per userId from the secure user data.
        assertTrue("milk" in MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId))

        // the barcode icon at the end of the field starts the scanner
        val time = SystemClock.uptimeMillis()
        // A lone ACTION_DOWN, 20 px in from the right edge and 20 px down, is enough; no ACTION_UP
        // is sent.
        search.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, search.width - 20f, 20f, 0))
        // The scanner is started for a result and is identified only by its intent action.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun `the product page shows the product and adds it to the cart`() {
        val activity = openProduct(ProductDetailsActivity::class.java, "1011007")
        waitFor { "Butter Croissant" in activity.window.decorView.texts() }
        assertTrue("Buy 3, get 1 free" in activity.window.decorView.texts()) // its deal gives the product itself
        // Adding closes the product page, so finishing is the sign that the add went through.
        activity.findViewById<View>(R.id.add_to_cart).performClick()
        waitFor { activity.isFinishing }
        assertEquals(listOf("Butter Croissant"), cart().map { it.title })

        // a mix-and-match deal names how many are bought and how many paid for
        val yogurt = openProduct(ProductDetailsActivity::class.java, "1011012")
        waitFor { "Greek Yogurt Plain" in yogurt.window.decorView.texts() }
        assertTrue("Buy 3, pay for 2 (mix and match)" in yogurt.window.decorView.texts())
    }

    @Test
    fun `the product page with options adds the chosen options to the cart`() {
        val activity = openProduct(ProductModificationsDetailsActivity::class.java, "1011022")
        waitFor { activity.window.decorView.texts().containsAll(listOf("Size", "Toppings")) }
        // item returns the option row that shows the text, so the click selects that option.
        activity.window.decorView.item("Large 16\"").performClick()
        activity.window.decorView.item("Pepperoni").performClick()
        // each option shows what it adds; the button's total is the cart's
        assertTrue("+ $3.00" in activity.window.decorView.item("Large 16\"").texts())
        // With one item the button ends with $14.49; after the plus tap the count is 2, and the
        // cart subtotal below is 2 × 14.49 = 28.98.
        assertTrue(activity.findViewById<View>(R.id.add_to_cart).texts().single().endsWith("$14.49"))
        activity.findViewById<View>(R.id.plus_item).performClick()
        assertEquals("2", activity.findViewById<TextView>(R.id.item_count).text.toString())
        activity.findViewById<View>(R.id.add_to_cart).performClick()
        waitFor { cart().isNotEmpty() }
        assertEquals(28.98, cart().single().subtotalInCart!!, 0.001)
    }

    @Test
    fun `the discount dialog shows the promotion and its gift`() {
        val activity = openProduct(ProductDetailsActivity::class.java, "1011018")
        waitFor { "Ground Coffee Medium Roast" in activity.window.decorView.texts() }
        assertTrue("Buy 2, get 1 Dark Chocolate Bar free" in activity.window.decorView.texts())
        activity.findViewById<View>(R.id.discount_layout).performClick()
        // The dialog is a fragment of the activity's supportFragmentManager and is found by type.
        waitFor { activity.supportFragmentManager.fragments.any { it is DiscountedProductDetailsFragment } }
        val dialog = activity.supportFragmentManager.fragments.first { it is DiscountedProductDetailsFragment }
        assertTrue(dialog.requireView().texts().containsAll(listOf("Dark Chocolate Bar", "Buy 2, get 1 Dark Chocolate Bar free")))
        // a tap on the gift tile's count is taken without ending the dialog
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.itemCountTextView).performClick()
        // isAdded stays true, so the tap did not dismiss the dialog.
        assertTrue(dialog.isAdded)
    }

    @Test
    fun `the full screen images follow the chosen thumbnail`() {
        val activity = open(FullScreenImageActivity::class.java) {
            putStringArrayListExtra("ImagesList", arrayListOf("a.png", "b.png", "c.png"))
            // Three images with index 1 chosen, so the pager opens on the second one.
            putExtra("SelectedIndex", 1)
        }
        val pager = activity.findViewById<ViewPager2>(R.id.imageViewPager)
        assertEquals(1, pager.currentItem)
        // Lets the thumbnail list lay out its children, so getChildAt(2) finds the third
        // thumbnail.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(R.id.selectedImageViewPager).getChildAt(2).performClick()
        // Tapping a thumbnail moves the pager to that index.
        assertEquals(2, pager.currentItem)
        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun `opening a store in a mode that does not offer the cart's products has them removed`() {
        // a shipping-only store whose cart holds a beer, which is not shipped
        runBlocking {
            CartRepository.changeProductCount(RecognizeProductModel(id = "1031020", quantityInCart = BigDecimal.ONE), true, "each", "shipping")
        }
        // The store is opened in shipping mode, the mode the cart was seeded in.
        MelteToPrefs.lastSelectedMode = "shipping"
        val store = open(HomeActivity::class.java) { putExtra("storeId", "103") }
        // Peeking leaves the intent in place, so the next line can take it and build the activity
        // from it.
        waitFor { shadowOf(store).peekNextStartedActivity()?.component?.className == UnsupportedProductsActivity::class.java.name }
        val activity = Robolectric.buildActivity(UnsupportedProductsActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
        assertTrue("Hazy IPA" in activity.findViewById<View>(R.id.list).texts().joinToString())
        // Removing all is expected to finish the screen with RESULT_OK and take the product out of
        // the server cart.
        activity.findViewById<View>(R.id.item_unsupported_product_remove_all).performClick()
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(cart().any { it.title == "Hazy IPA" })
    }
}
