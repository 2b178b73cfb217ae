/*
 * Shows the store list screen, with one pager page per fulfilment mode the view model reports,
 * plus search, filters, address picking and cart/more navigation. Data flows in through LiveData:
 * the available modes build the pager adapter and tabs, and the address repository pushes
 * coordinates into the view model. Debounced search text goes to viewModel.searchStore, and filter
 * results come back through onActivityResult into viewModel.setParams. At creation, a saved store
 * ID sends the user straight on to the kiosk or home screen. On each resume the cart is refreshed
 * and, if a verification token is stored, a verification worker is queued along with a local
 * broadcast receiver that onPause unregisters.
 */
package com.galtadex.melteto.presentation.store_list

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.android.material.tabs.TabLayout
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.MelteToApplication
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.authentication.verification.VerifyWorker
import com.galtadex.melteto.base.net.config.MelteToApiServices
import com.galtadex.melteto.base.net.config.RetrofitConfig
import com.galtadex.melteto.base.utils.ConfigResourcesManager
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.address.AddressRepository
import com.galtadex.melteto.presentation.EditTextExtensions
import com.galtadex.melteto.presentation.custom_view.CartView
import com.galtadex.melteto.presentation.more.MoreActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_list.map.StoresMapFragment
import com.galtadex.melteto.presentation.store_list.store_list.StoresListFragment
import com.galtadex.melteto.presentation.store_list.store_list.filter.StoreFiltersActivity
import com.galtadex.melteto.shared.helper.CurrencyLocalHelper
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.base.CurrentLocationActivity

import io.melteto.kiosk.KioskLibraryInitializer
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.models.enum_.StoreMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import org.apache.maven.artifact.versioning.ArtifactVersion
import org.apache.maven.artifact.versioning.DefaultArtifactVersion

class StoresListNewActivity : CurrentLocationActivity() {

    lateinit var viewModel: StoresListViewModel
    /**
     * Filter parameters from the last accepted filter screen. They are passed back into
     * StoreFiltersActivity so it can show the current selection, and are handed to HomeActivity.
     * They stay null until a filter result arrives.
     */
    private var params: HashMap<String, Any>? = null

    private val addressRepository = AddressRepository
    private lateinit var addressLineTextView: TextView

    private var shoppingBasket: MenuItem? = null
    /**
     * Lazy, so one receiver instance is made on first use. Registration in onResume and
     * unregistration in onPause then act on the same object.
     */
    private val receiver: Lazy<BroadcastReceiver> = lazy { StoresListNewActivityReceiver(this) }

    private lateinit var cancelLayout: View
    private lateinit var layoutLoading: View
    private lateinit var editTextSearch: EditText

    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stores_list)

        context = this
        layoutLoading = findViewById(R.id.layout_loading)
        addressLineTextView = findViewById(R.id.address_line_text_view)
        val addressLayout = findViewById<View>(R.id.addressLayout)

        viewModel = ViewModelProvider(this, StoresListViewModelFactory()).get(StoresListViewModel::class.java)

        val viewPager = findViewById<ViewPager2>(R.id.stores_view_pager)
        // Swiping is disabled, so the page only changes through tab selection, which is handed to
        // TabSelectedListener along with the pager.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = 1

        viewModel.showLoading().observe(this, Observer { showLoading ->
            if (showLoading) {
                layoutLoading.visibility = View.VISIBLE
            } else {
                layoutLoading.visibility = View.GONE
            }
        })

        // Each emission replaces the pager adapter and rebuilds the tabs from scratch. A second
        // emission therefore drops the existing pages instead of merging them.
        viewModel.subscribeToAvailableModes().observe(this, Observer {
            val availableModes = (it.data?.peekContent() as ArrayList<String>?)

            availableModes?.let { modes ->
                val adapter = ScreenSlidePagerAdapter(supportFragmentManager, lifecycle)
                viewPager.adapter = adapter
                adapter.submitList(modes)

                // With a single mode the tab strip is hidden and the pager just shows that one
                // page. For example, ["delivery", "pickup"] gives two tabs, while ["delivery"]
                // gives none.
                if (modes.size > 1) {
                    findViewById<ConstraintLayout>(R.id.tabLayoutContainer).visibility = View.VISIBLE
                    findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()

                    modes.map { mode ->
                        val newTab = findViewById<TabLayout>(R.id.tabLayout).newTab()
                        newTab.text = getAvailableModeText(mode)
                        title = mode
                        // The raw mode string is kept as the tab tag, and the localized label is
                        // used only as the visible text.
                        newTab.tag = mode
                        findViewById<TabLayout>(R.id.tabLayout).addTab(newTab)
                    }
                } else {
                    findViewById<ConstraintLayout>(R.id.tabLayoutContainer).visibility = View.GONE
                }
            }
        })

        // Every address update, from GPS detection or from the picker result, moves the view
        // model's location and refreshes the header text. A null address is ignored, so the
        // previous location stays in effect.
        addressRepository.subscribeToAddress().observe(this, Observer { address ->
            if (address != null) {
                viewModel.setLocation(address.latitude, address.longitude)
                addressLineTextView.text = address.addressLine ?: ""
            }
        })

        addressLineTextView.setOnClickListener {
            val lastSelectedAddress = AddressRepository.preferences.getLastSelectedAddress()

            val intent = Intent(this, ChangeLocationActivity::class.java).apply {
                putExtra("Address", lastSelectedAddress?.addressLine)
            }

            // Request code 12 is matched in onActivityResult to apply the chosen address.
            startActivityForResult(intent, 12)
        }

        addressLayout.setOnClickListener {
            val lastSelectedAddress = AddressRepository.preferences.getLastSelectedAddress()

            val intent = Intent(this, ChangeLocationActivity::class.java).apply {
                putExtra("Address", lastSelectedAddress?.addressLine)
            }

            startActivityForResult(intent, 12)
        }

        val cartLayout = findViewById<CartView>(R.id.cart_layout)
        val moreView = findViewById<View>(R.id.store_list_more_view)

        cartLayout.setOnClickListener {
            onCartItemClicked()
        }

        moreView.setOnClickListener {
            onMoreItemClicked()
        }

        viewModel.subscribeToCartItemCount().observe(this, Observer { count ->
            cartLayout.setProductCount(count)
        })

        cancelLayout = findViewById(R.id.search_cancel_layout)
        editTextSearch = findViewById(R.id.search_edit_text)

        editTextSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editTextSearch.clearFocus()
                Helper.closeKeyboard(this)
                true
            } else false
        }

        findViewById<View>(R.id.icFilter).setOnClickListener {
            val intent = Intent(this, StoreFiltersActivity::class.java).putExtra("params", params)
            // Request code 111 is the same value as FILTER_RESULT_CODE and is matched in
            // onActivityResult.
            startActivityForResult(intent, 111)
        }

        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(TabSelectedListener(viewPager))

        // A search fires only after 300 ms without a new change. Typing "piz" quickly sends one
        // search for "piz" instead of three. The flow runs in lifecycleScope, so it stops when the
        // activity is destroyed.
        with(EditTextExtensions) { editTextSearch.textChanges() }.debounce(300).onEach { text ->
            viewModel.searchStore(text.toString())
        }.launchIn(lifecycleScope)

        editTextSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                cancelLayout.visibility = View.VISIBLE
            } else {
                cancelLayout.visibility = View.GONE
            }
        }

        // Clearing the text also emits a text change, so after the debounce the view model
        // receives an empty search.
        cancelLayout.setOnClickListener {
            cancelLayout.visibility = View.GONE
            editTextSearch.setText("")
            editTextSearch.clearFocus()
            Helper.closeKeyboard(this)
        }

        // When a store was chosen earlier, the list is skipped and the store opens at once,
        // leaving this activity beneath it. Kiosk stores initialize the kiosk library first with
        // the app key, the access token (an empty string when signed out) and the store ID. The
        // last argument is the negation of the one-store partner preference. Other stores open
        // HomeActivity, and params is still null at this point on a fresh create.
        MelteToPrefs.getLastSelectedStoreID()?.let { storeID ->
            if (MelteToPrefs.lastSelectedStoreIsKiosk) {
                KioskLibraryInitializer(
                    MelteToApplication.instance as Application,
                    ConfigResourcesManager.NET_APPLICATION_KEY,
                    MelteToPrefs.getAccessToken() ?: "",
                    storeID,
                    true,
                    !Prefs.getBoolean("pref_partner_is_one_store", false)
                )
                startActivity(Intent(context, MainActivity::class.java))
            } else {
                HomeActivity.startWithStoreID(context, storeID, "", params)
            }
        }

        checkVersioning();
    }

    /**
     * Asks the backend for the latest published version under an app name that depends on whether
     * this is the base build or the white-label build. If the installed version is older, a
     * non-cancelable update dialog is shown.
     */
    private fun checkVersioning() {
        val params = mutableMapOf<String, String>()
        params["params[appName]"] = if (ConfigResourcesManager.IS_BASE_APP) "le_customers_application_android" else "le_customers_application_android_wl"
        RetrofitConfig.subscribe(
            MelteToApiServices.getAppVersion( map = params), { response ->
                val version = response.data?.get("version") as String
                val artifactVersion: ArtifactVersion = DefaultArtifactVersion(version)


                    val ver1: ArtifactVersion = DefaultArtifactVersion(Helper.getVersionName())
                    // compareTo is negative only when the installed version is lower. Installed
                    // "1.2.0" against server "1.3.0" shows the dialog, while "1.3.0" against
                    // "1.3.0" shows nothing.
                    if (0 > (ver1.compareTo(artifactVersion))) {

                            val priority = response.data?.get("priority") as String
                            val builder = AlertDialog.Builder(this)
                            builder.setTitle("New Version Available")
                            builder.setMessage("There is a newer version available for download! Please update the app by visiting the Play Store")
                            builder.setCancelable(false)
                            // "ok" priority hides the update button, "high" priority hides the dismiss button
                            if (!priority.contains("ok", true)) {
                                builder.setPositiveButton("Update") { dialog, _ ->
                                    dialog.cancel()
                                    val markerUri = Uri.parse("market://details?id=${packageName}")
                                    try {
                                        // The market URI needs an installed store app. Without
                                        // one, ActivityNotFoundException is caught and the web
                                        // store page is opened in a browser instead.
                                        startActivity(Intent(Intent.ACTION_VIEW, markerUri))
                                    } catch (activityNotFound: ActivityNotFoundException) {
                                        startActivity(
                                            Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
                                            )
                                        )
                                    }
                                }
                            }
                            if (!priority.contains("high", true)) {
                                builder.setNegativeButton("Ok") { dialog, _ ->
                                    dialog.cancel()
                                }
                            }
                            builder.show()

                    }
                },
                baseActivity = this
            )
    }


    /**
     * Known StoreMode values map to localized labels, and any other mode string is shown
     * unchanged. For example, "dinein" appears as "dinein".
     */
    private fun getAvailableModeText(mode: String): String {
        return when {
            mode == StoreMode.Pickup.value -> {
                getString(R.string.pickup)
            }
            mode == StoreMode.Shipping.value -> {
                getString(R.string.shipping)
            }
            mode == StoreMode.Delivery.value -> {
                getString(R.string.delivery)
            }
            else -> {
                mode
            }
        }
    }

    /**
     * Holds the current mode list and creates one fragment per mode. notifyDataSetChanged in
     * submitList makes the pager rebuild its pages for the new list.
     */
    private inner class ScreenSlidePagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

        private val items = ArrayList<String>()

        fun submitList(newItems: ArrayList<String>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * Only the exact literal "pickup" gets the map fragment. Every other mode gets a list
         * fragment parameterized by that mode string.
         */
        override fun createFragment(position: Int): Fragment = if (items[position] == "pickup") {
            StoresMapFragment.newInstance()
        } else {
            StoresListFragment.newInstance(items[position])
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_stores, menu)

        // The basket item is kept so it can be reached after the menu is inflated. It stays null
        // until the menu has been created.
        shoppingBasket = menu?.findItem(R.id.action_shopping_basket)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar home button opens MoreActivity directly, without the sign-in check that
            // onMoreItemClicked performs for the more view.
            android.R.id.home -> {
                MoreActivity.start(this)
                true
            }

            R.id.action_shopping_basket -> {
                onCartItemClicked()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The detected location goes through the address repository, whose observer in onCreate then
     * updates the view model and the header.
     */
    override fun onLocationDetected(lat: Double, lon: Double, addressLine: String) {
        addressRepository.setLocalAddress(lat, lon, addressLine, true)
    }

    /**
     * Without a device location, the last saved address is used on an IO coroutine. A coordinate
     * of 0.0 counts as missing, so latitude 0.0 with longitude 30.5 yields setLocation(null,
     * null).
     */
    override fun onLocationUnavailable() {
        CoroutineScope(Dispatchers.IO).launch {
            val lastSelectedAddress = MelteToPrefs.getLastSelectedAddress()
            val lastSelectedLat = lastSelectedAddress?.latitude ?: 0.0
            val lastSelectedLng = lastSelectedAddress?.longitude ?: 0.0

            if (lastSelectedLat != 0.0 && lastSelectedLng != 0.0) {
                val addressLine = getAddressLineByLatLng(lastSelectedLat, lastSelectedLng)
                if (addressLine != null) {
                    viewModel.setLocation(lastSelectedLat, lastSelectedLng)
                } else {
                    viewModel.setLocation(lastSelectedLat, lastSelectedLng)
                }
            } else {
                viewModel.setLocation(null, null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the cart count and card info reflect changes made in other
        // screens.
        viewModel.listenCartChanges()
        loadCardInfoIfLoggedIn()
        checkVerificationCodeIfNeed()
    }

    /**
     * While a verification token is stored, each resume queues another VerifyWorker with the token
     * and code. It also listens for the local TOKEN_READY broadcast, which onPause stops listening
     * to.
     */
    private fun checkVerificationCodeIfNeed() {
        val token = MelteToPrefs.getVerificationToken()

        if (token.isNullOrEmpty().not()) {
            val code = MelteToPrefs.getVerificationCode()
            val data = workDataOf("VERIFY_TOKEN" to token, "VERIFY_CODE" to code)

            val myWorkRequest = OneTimeWorkRequestBuilder<VerifyWorker>().setInputData(data).build()

            WorkManager.getInstance(applicationContext).enqueue(myWorkRequest)

            val lbm = LocalBroadcastManager.getInstance(this)
            lbm.registerReceiver(receiver.value, IntentFilter("local.express.TOKEN_READY"))
        }
    }

    /**
     * Signed-out users, meaning those with a null or empty access token, are sent to
     * authentication. Otherwise the currency locale is set from the saved cart's currency before
     * the cart opens.
     */
    fun onCartItemClicked() {
        if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            CurrencyLocalHelper.initStoreCurrencyLocal(MelteToPrefs.getCartInfo()?.currency)

            CartActivityNew.start(this)
        }
    }

    fun onMoreItemClicked() {
        if (MelteToPrefs.getAccessToken().isNullOrEmpty()) {
            startActivity(Intent(this, AuthenticationActivity::class.java))
        } else {
            MoreActivity.start(this)
        }
    }

    override fun onPause() {
        super.onPause()
        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.unregisterReceiver(receiver.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        Helper.closeKeyboard(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // With no result intent the method returns at once, so a cancelled picker that returns no
        // data shows no toast.
        data ?: return

        when {
            // Filter results are applied only on RESULT_OK. The stored params are replaced, not
            // merged, and then pushed to the view model.
            requestCode == 111 && resultCode == Activity.RESULT_OK -> {
                params = data.getSerializableExtra("params") as HashMap<String, Any>?
                viewModel.setParams(params);
            }

            requestCode == 12 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A successful pick replaces the local address. That triggers the address
                    // observer, which moves the view model location and updates the header.
                    val itemAddress = data.getSerializableExtra("address") as ItemAddress
                    addressRepository.setLocalAddress(itemAddress.latitude, itemAddress.longitude, itemAddress.addressLine)
                } else {
                    Toast.makeText(this, "address not selected", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun loadCardInfoIfLoggedIn() {
        if (MelteToPrefs.getAccessToken().isNullOrEmpty().not()) {
            // loadCardInfo runs in a fresh IO scope that is independent of lifecycleScope, so the
            // activity's destruction does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                loadCardInfo()
            }
        }
    }

    companion object {
        /**
         * Equals the literal request code 111 used when launching StoreFiltersActivity and checked
         * in onActivityResult.
         */
        const val FILTER_RESULT_CODE = 111

        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StoresListNewActivity::class.java)
            context.startActivity(intent)
        }
    }
}
