/*
 * Runs the kiosk library's screens under Robolectric against the local shop server, which is
 * started before each test. initKiosk creates a KioskLibraryInitializer with a new guest token
 * from the server. startKiosk then builds MainActivity and waits for its first cart load, so that
 * answer cannot overwrite a test's later cart changes. Tests move between screens through the UI
 * or straight through the nav controller and activity listeners, and read results from view models
 * and bindings with waitFor. waitFor advances the main looper in 50 ms steps and returns the first
 * non-null value within 20 s of real time.
 */
package io.melteto.kiosk

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galtadex.melteto.testing.ShopServer
import io.melteto.kiosk.databinding.KioskFragmentProductDetailsBinding
import io.melteto.kiosk.shared.helpers.SharedPreferencesHelper
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.ui.activities.fullScreenImage.FullScreenImageActivity
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.activities.home.MainViewModel
import io.melteto.kiosk.ui.activities.home.basket.BasketFragment
import io.melteto.kiosk.ui.activities.home.checkout.CheckoutFragment
import io.melteto.kiosk.ui.activities.home.departmentCategories.DepartmentCategoriesFragment
import io.melteto.kiosk.ui.activities.home.home.HomeFragment
import io.melteto.kiosk.ui.activities.home.home.HomeFragmentDirections
import io.melteto.kiosk.ui.activities.home.product.ProductFragment
import io.melteto.kiosk.ui.activities.home.product.ProductModificationFragment
import io.melteto.kiosk.ui.activities.home.productsList.DiscountedProductDetailsFragment
import io.melteto.kiosk.ui.activities.home.productsList.ProductsListFragment
import io.melteto.kiosk.ui.activities.settings.SettingsActivity
import io.melteto.kiosk.ui.activities.splash.SplashActivity
import io.melteto.kiosk.ui.adapters.BasketAdapter
import io.melteto.kiosk.ui.adapters.CheckoutUserFieldsAdapter
import io.melteto.kiosk.ui.adapters.ImageZoomSliderListAdapter
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.product.LEProductApplication
import io.melteto.product.ProductPagingAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = LEProductApplication::class)
class KioskTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = ShopServer.start()

    @Test
    fun `the kiosk's home screen loads the store, locks the device and opens the kiosk`() {
        // customer = false is the setting this test needs for the splash to lock the device.
        initKiosk(customer = false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // waitFor returns the started intent itself once there is one.
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("MelteTo Kiosk Midtown", next.getParcelableExtra<StoreModel>("StoreModel")?.title)
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Robolectric's ActivityManager reports the lock task state the splash set.
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)
    }

    @Test
    fun `settings check the application key, choose the kiosk store and start it`() {
        initKiosk(customer = false)
        // Clears the kiosk preferences, so settings start without a key, store or token.
        SharedPreferencesHelper(app).deleteSharedPreferences()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val key = settings.findViewById<TextView>(R.id.key)
        key.text = "wrong"
        settings.findViewById<View>(R.id.check_key).performClick()
        // A wrong key shows the server's message in a snack bar.
        assertEquals("Unknown application key", waitFor { snackbar(settings) })

        key.text = "melteto-local"
        settings.findViewById<View>(R.id.check_key).performClick()
        // ifEmpty { null } turns an empty store name into null, so waitFor goes on polling until a
        // store is filled in.
        waitFor { settings.findViewById<TextView>(R.id.selected_store).text.toString().ifEmpty { null } }
        assertEquals("MelteTo Kiosk Midtown", settings.findViewById<TextView>(R.id.selected_store).text.toString())
        settings.findViewById<TextView>(R.id.note_view).text = "Counter 2"
        settings.findViewById<View>(R.id.start).performClick()
        assertEquals(SplashActivity::class.java.name, waitFor { shadowOf(settings).nextStartedActivity }.component?.className)
        // Starting stores the chosen store's id in AppConstants and the note and token in the
        // preferences.
        assertEquals("104", AppConstants.STORE_ID_VALUE)
        assertEquals("Counter 2", SharedPreferencesHelper(app).getStringSharedPreferences("Note"))
        assertTrue(SharedPreferencesHelper(app).getStringSharedPreferences("Token").isNotEmpty())
    }

    @Test
    fun `the kiosk home shows the store's widgets and their products`() {
        val kiosk = startKiosk()
        val home = waitFor { screen(kiosk) as? HomeFragment }
        // The widget types in the order the server's layout lists them.
        val shown = waitFor { home.viewModel.widgets.value }.layout.map { it.widget }
        assertEquals(listOf("bannerGroup", "departments", "products", "products", "text", "bannerGroup"), shown)
        // The list has one row per widget.
        assertEquals(shown.size, home.binding.recyclerView.adapter!!.itemCount)
        home.binding.recyclerView.scrollToPosition(2)
        // Waits until the products under key "2" are loaded and not empty.
        val featured = waitFor { home.viewModel.widgetProductsLiveData.value?.get("2")?.takeIf { it.products.isNotEmpty() } }
        // The loaded list is as long as the total the answer carries.
        assertEquals(featured.total, featured.products.size)
    }

    @Test
    fun `a department shows its categories and their products`() {
        val kiosk = startKiosk()
        val home = waitFor { screen(kiosk) as? HomeFragment }
        val departments = waitFor { home.viewModel.departmentLiveData.value?.departments }
        // Opens department "d2" directly through the nav controller, with the departments the home
        // screen loaded.
        kiosk.navigate(HomeFragmentDirections.actionMainFragmentToDepartmentCategoriesFragment("d2", departments.toTypedArray(), null, false))
        val department = waitFor { screen(kiosk) as? DepartmentCategoriesFragment }
        val page = waitFor { department.viewModel.departmentWidgets.value }
        assertEquals(listOf("Bread", "Pastries"), page.categories.map { it.title })
        // Department "d2" is titled "Bakery" in the page header.
        assertEquals("Bakery", department.binding.topView.departmentTitle.text.toString())
        waitFor { department.viewModel.widgetProductsLiveData.value?.values?.firstOrNull { it.products.isNotEmpty() } }
    }

    @Test
    fun `a product list pages through the products of a filter`() {
        val kiosk = startKiosk()
        waitFor { screen(kiosk) as? HomeFragment }
        kiosk.navigate(HomeFragmentDirections.actionMainFragmentToProductsListFragment(FilterModel(departmentId = "d2")))
        val list = waitFor { screen(kiosk) as? ProductsListFragment }
        // The paging adapter is the first adapter inside the list's ConcatAdapter.
        val adapter = (list.binding.recyclerView.adapter as ConcatAdapter).adapters.first() as ProductPagingAdapter
        // takeIf turns a count of 0 into null, so the wait goes on until the first page arrives.
        waitFor { adapter.itemCount.takeIf { it > 0 } }
        // snapshot gives the loaded items in list order.
        assertEquals(listOf("Sourdough Loaf", "Butter Croissant", "Blueberry Muffins"), adapter.snapshot().items.map { it.title })
    }

    @Test
    fun `a product's page and a product with options put them in the cart`() {
        val kiosk = startKiosk()
        waitFor { screen(kiosk) as? HomeFragment }
        // A model with only id, title and price is enough to open the product page.
        kiosk.onProductClick(ProductModel(id = "1041008", title = "Blueberry Muffins", price = "4.99"))
        val page = waitFor { screen(kiosk) as? ProductFragment }
        waitFor { page.viewModel.productLiveData.value }
        // One plus click takes the count from 1 to 2 before adding, which gives the 2.0 asserted
        // below.
        page.binding.plusItem.performClick()
        page.binding.addToCart.performClick()
        waitFor { cart(kiosk)?.takeIf { it.isNotEmpty() } }

        kiosk.onProductClick(ProductModel(id = "1041022", title = "Build-Your-Own Pizza", hasModifications = true))
        val options = waitFor { screen(kiosk) as? ProductModificationFragment }
        val optionTexts = waitFor { options.binding.modificationsLayout.texts().takeIf { "Pepperoni" in it } }
        assertTrue("+ US$3.00" in optionTexts) // what Large 16" adds
        options.binding.addToCart.performClick()
        // The product with options becomes the cart's second line.
        val lines = waitFor { cart(kiosk)?.takeIf { it.size == 2 } }
        assertEquals(listOf("Blueberry Muffins" to 2.0, "Build-Your-Own Pizza" to 1.0), lines.map { it!!.title to it.quantityInCart })
        // The options chosen are kept on the line as its modification.
        assertTrue(lines[1]!!.modification?.title.orEmpty().isNotEmpty())
    }

    @Test
    fun `tapping an option's label chooses it`() {
        val kiosk = startKiosk()
        waitFor { screen(kiosk) as? HomeFragment }
        kiosk.onProductClick(ProductModel(id = "1041022", title = "Build-Your-Own Pizza", hasModifications = true))
        val options = waitFor { screen(kiosk) as? ProductModificationFragment }
        waitFor { options.viewModel.productLiveData.value } // the server's answer lays the options out again
        // Options are chosen by a real touch on their labels rather than performClick.
        tap(options.binding.modificationsLayout, "Large 16\"")
        tap(options.binding.modificationsLayout, "Olives")
        options.binding.addToCart.performClick()
        val line = waitFor { cart(kiosk)?.firstOrNull() }
        // The chosen options are joined into the line's modification title, and the line's price
        // becomes 13.99.
        assertEquals("Large 16\", Olives" to "13.99", line.modification?.title to line.price)
    }

    @Test
    fun `a product's picture opens the pictures full screen at that picture`() {
        val kiosk = startKiosk()
        waitFor { screen(kiosk) as? HomeFragment }
        kiosk.onProductClick(ProductModel(id = "1041008", title = "Blueberry Muffins", price = "4.99"))
        val page = waitFor { screen(kiosk) as? ProductFragment }
        // The pictures are the main image followed by any additional images.
        val pictures = waitFor { page.viewModel.productLiveData.value }.let { listOf(it.image) + it.additionalImages.orEmpty() }
        // Moves to the second picture without animation.
        page.binding.viewPager.setCurrentItem(1, false)
        // A ViewPager2's first child is its inner RecyclerView; the wait lasts until the page at
        // position 1 has a view holder.
        waitFor { (page.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val opened = waitFor { shadowOf(kiosk).nextStartedActivity }
        assertEquals(FullScreenImageActivity::class.java.name, opened.component?.className)
        val full = Robolectric.buildActivity(FullScreenImageActivity::class.java, opened).setup().get()
        val pager = full.findViewById<ViewPager2>(R.id.image_view_pager)
        // The full-screen pager shows the same pictures and opens at the one that was clicked.
        assertEquals(pictures, (pager.adapter as ImageZoomSliderListAdapter).currentList)
        assertEquals(1, pager.currentItem)
        full.findViewById<View>(R.id.close_button).performClick()
        assertTrue(full.isFinishing)
    }

    @Test
    fun `the discount dialog shows the product's discount`() {
        val kiosk = startKiosk()
        val home = waitFor { screen(kiosk) as? HomeFragment }
        // The dialog is built directly with the product id argument and shown in the home screen's
        // child manager.
        val dialog = DiscountedProductDetailsFragment().apply {
            arguments = Bundle().apply { putString("ProductId", "1041006") }
        }
        dialog.show(home.childFragmentManager, null)
        waitFor { dialog.viewModel.productLiveData.value }
        // Binds the product-details layout to the dialog's view to read its fields.
        val details = KioskFragmentProductDetailsBinding.bind(dialog.requireView())
        assertEquals("Sourdough Loaf", details.title.text.toString())
        assertEquals(View.VISIBLE, details.discountLayout.visibility)
        assertTrue(details.hasDiscount.text.startsWith("Save $"))
    }

    @Test
    fun `the basket shows the cart, and removing the last line goes back`() {
        val kiosk = startKiosk()
        waitFor { screen(kiosk) as? HomeFragment }
        addToCart(kiosk, "1041007", 3)
        waitFor { cart(kiosk)?.firstOrNull() }
        // The cart as it stood before the basket opened; only its identity is used below.
        val before = ViewModelProvider(kiosk)[MainViewModel::class.java].cartLiveData.value
        kiosk.findViewById<View>(R.id.checkout_view).performClick()
        val basket = waitFor { screen(kiosk) as? BasketFragment }
        // the basket reloads the cart when it opens: an answer that came after the removal would undo it
        waitFor { ViewModelProvider(kiosk)[MainViewModel::class.java].cartLiveData.value?.takeIf { it !== before } }
        val adapter = basket.binding.recyclerView.adapter as BasketAdapter
        waitFor { adapter.currentList.takeIf { it.isNotEmpty() } }
        assertEquals("Butter Croissant", adapter.currentList.single().title)
        // Removing the only line of the basket takes the kiosk back to the home screen.
        waitFor { basket.binding.recyclerView.findViewHolderForAdapterPosition(0) }.itemView
            .findViewById<View>(R.id.remove_item_image_view).performClick()
        waitFor { screen(kiosk) as? HomeFragment }
    }

    @Test
    fun `checkout places the order, shows the code to pay with and follows the payment`() {
        // customer = false is the setting this test uses for its checkout.
        val kiosk = startKiosk(customer = false)
        waitFor { screen(kiosk) as? HomeFragment }
        addToCart(kiosk, "1041024", 1)
        waitFor { cart(kiosk)?.firstOrNull() }
        // The same checkout view is clicked twice: the first click opens the basket, the second
        // opens checkout.
        kiosk.findViewById<View>(R.id.checkout_view).performClick()
        waitFor { screen(kiosk) as? BasketFragment }
        kiosk.findViewById<View>(R.id.checkout_view).performClick()
        val checkout = waitFor { screen(kiosk) as? CheckoutFragment }
        val fields = checkout.binding.recyclerView.adapter as CheckoutUserFieldsAdapter
        waitFor { fields.currentList.takeIf { it.isNotEmpty() } }
        checkout.binding.placeOrder.performClick()
        // Placing the order with a required field empty shows a toast and places nothing.
        assertEquals(app.getString(R.string.please_set_required_fields), ShadowToast.getTextOfLatestToast())

        // Fills in the required "name" field straight in the adapter's list.
        fields.currentList.first { it.name == "name" }.value = "Ann"
        checkout.binding.placeOrder.performClick()
        val order = waitFor { checkout.viewModel.placeOrderLiveData.value }
        assertEquals(View.VISIBLE, checkout.binding.qrCodeLayout.visibility)
        // The uniq id is the part of the QR code after its last slash.
        val uniqId = order.qrCodes!!.single().qrCode!!.substringAfterLast("/")
        // The server assigns the order with that uniq id to a user under a new guest token.
        ShopServer.post("api", "action=assign-order-to-user&applicationKey=melteto-local&params[token]=${guestToken()}&params[uniqId]=$uniqId")
        // Lets 6 s of delayed main-thread work run before waiting for the success layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        waitFor { checkout.binding.qrCodeSuccessfullyLayout.takeIf { it.visibility == View.VISIBLE } }

        // Asks for the order's print text and checks that it names the product ordered.
        checkout.viewModel.getPrintText(order.ordersIds!!.single())
        assertTrue(waitFor { checkout.viewModel.printTextLiveData.value }.contains("Chicken Caesar Salad"))
    }

    @Test
    fun `an abandoned checkout resets the kiosk for the next customer`() {
        val kiosk = startKiosk(customer = false)
        waitFor { screen(kiosk) as? HomeFragment }
        addToCart(kiosk, "1041024", 1)
        waitFor { cart(kiosk)?.firstOrNull() }
        kiosk.findViewById<View>(R.id.checkout_view).performClick()
        waitFor { screen(kiosk) as? BasketFragment }
        kiosk.findViewById<View>(R.id.checkout_view).performClick()
        val checkout = waitFor { screen(kiosk) as? CheckoutFragment }
        waitFor { checkout.binding.timer.text.takeIf { it.isNotEmpty() } } // the countdown starts with the receipt
        // Moves 182 s of virtual time forward so the checkout countdown can run out; after that
        // the kiosk is back home with an empty cart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(182))
        waitFor { screen(kiosk) as? HomeFragment }
        waitFor { cart(kiosk)?.takeIf { it.isEmpty() } }
    }

    @Test
    fun `errors of the server reach the kiosk screen`() {
        // Store "999" is unknown, and the server's error reaches a snack bar.
        val unknown = startKiosk(storeId = "999")
        assertEquals("Store not found", waitFor { snackbar(unknown) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)) // one snack bar at a time: this one goes

        val kiosk = startKiosk()
        waitFor { screen(kiosk) as? HomeFragment }
        // Adding 30 of a product whose limit is 24 shows the server's message.
        addToCart(kiosk, "1041007", 30)
        assertEquals("You can add at most 24 of Butter Croissant", waitFor { snackbar(kiosk) })
    }

    /**
     * Every call asks the server for a new guest token.
     */
    private fun guestToken() = JSONObject(ShopServer.post("api", "action=initiate-guest-access&applicationKey=melteto-local"))
        .getJSONObject("data").getString("guest_token")

    /**
     * Configures the kiosk library for the given store before an activity is built; the arguments
     * are passed as shown.
     */
    private fun initKiosk(storeId: String = "104", customer: Boolean = true) =
        KioskLibraryInitializer(app, "melteto-local", guestToken(), storeId, customer, true)

    /** The kiosk once its start's cart load has answered (an answer after the test's first add would undo it). */
    private fun startKiosk(storeId: String = "104", customer: Boolean = true): MainActivity {
        initKiosk(storeId, customer)
        val kiosk = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Returns only after the cart's first load has set the LiveData.
        waitFor { ViewModelProvider(kiosk)[MainViewModel::class.java].cartLiveData.value }
        return kiosk
    }

    /**
     * Navigates with the nav host's own controller, as the app's screens would.
     */
    private fun MainActivity.navigate(directions: NavDirections) =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(directions)

    /**
     * The current screen is the last fragment in the nav host's child manager; !! throws if the
     * host is missing.
     */
    private fun screen(kiosk: MainActivity): Fragment? =
        kiosk.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.lastOrNull()

    /**
     * The count goes to the kiosk's product listener as a BigDecimal.
     */
    private fun addToCart(kiosk: MainActivity, id: String, count: Int) =
        kiosk.productCountingHelperProductItemListener.addOrDeleteProduct(BigDecimal(count), ProductModel(id = id).p)

    /**
     * Null until the cart has loaded.
     */
    private fun cart(kiosk: MainActivity) = ViewModelProvider(kiosk)[MainViewModel::class.java].cartLiveData.value?.temporaryProducts

    /**
     * Depth-first texts of all TextViews; any other leaf adds nothing.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    /** A finger's tap on the option labelled [text]: the touch goes down from its row as Android hands it on. */
    private fun tap(options: View, text: String) {
        // Waits until exactly one view carries the text and has been laid out (width > 0);
        // singleOrNull gives null for no match or for several.
        val label = waitFor {
            arrayListOf<View>().also { options.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.singleOrNull()?.takeIf { it.width > 0 }
        }
        // left, right, top and bottom are in the parent's coordinates, so the centre is computed
        // there and the events go to the parent.
        val x = (label.left + label.right) / 2f
        val y = (label.top + label.bottom) / 2f
        // Sends DOWN and then UP at the same point, so the parent passes the touch on as a tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { (label.parent as View).dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, y, 0)) }
        // Idling lets the click handlers run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The text of the shown material snack bar, or null when there is none.
     */
    private fun snackbar(activity: Activity): String? =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /**
     * Each round advances the paused main looper by 50 ms of virtual time, then tests the value.
     * If the value is still null, it checks the real-time deadline of 20 s, which throws
     * IllegalStateException when passed, and sleeps 20 ms of real time for background work.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
