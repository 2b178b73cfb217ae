/*
 * On start, saves the store id and the non-kiosk flag in MelteToPrefs, then asks
 * StoreDetailsMainTabsViewModel for the store with the saved mode. When the store arrives, it is
 * kept in fields and in settingsLiveData, and only then is the first tab shown. Bottom bar taps
 * swap containers by hiding every fragment and showing or adding the one tagged with the item id.
 * Cart events from the same view model can open a dialog that offers to replace the cart.
 */
package com.galtadex.melteto.ui.activities.home

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartEvent
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.dialogs.DialogBuilder
import com.galtadex.melteto.ui.activities.home.ui.containers.ContainerDepartmentFragment
import com.galtadex.melteto.ui.activities.home.ui.containers.ContainerMoreFragment
import com.galtadex.melteto.ui.activities.home.ui.containers.ContainerSaleFragment
import com.galtadex.melteto.ui.activities.home.ui.containers.ContainerSearchFragment
import com.galtadex.melteto.ui.activities.home.ui.containers.ContainerStoresFragment
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.base.BaseNewFragment

import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel

import java.math.BigDecimal

/**
 * The store: loads the store and its settings, then shows the bottom tabs, each a container with its own navigation
 * graph. Product tiles of the tabs add to and remove from the cart through this activity.
 */
class HomeActivity : BaseActivityNew(), BaseNewFragment.EventListener {
    /**
     * Scoped to this activity and created on first use.
     */
    private val _viewModel by lazy { ViewModelProvider(this)[StoreDetailsMainTabsViewModel::class.java] }
    /**
     * Read on first use. It is null when the activity was started without the extra, and that null
     * is still saved and sent to the view model.
     */
    private val _storeId by lazy { intent.getStringExtra("storeId") }
    /**
     * Both parts of each pair come from the same store object.
     */
    private val _settingsLiveData = MutableLiveData<Pair<StoreModel?, StoreSettingsModel?>>()
    private lateinit var _bottomNavigation: BottomNavigationView

    val settingsLiveData: LiveData<Pair<StoreModel?, StoreSettingsModel?>>
        get() = _settingsLiveData
    /**
     * Replaced on every successful store delivery. It is null until the first one arrives.
     */
    var storeModel: StoreModel? = null
        private set
    var storeSettingsModel: StoreSettingsModel? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Saved before loading starts, so it is recorded even if the load fails.
        MelteToPrefs.lastSelectedStoreId = _storeId
        MelteToPrefs.lastSelectedStoreIsKiosk = false
        _bottomNavigation = findViewById(R.id.bottom_navigation)
        // Returning true marks the tapped item as the selected one.
        _bottomNavigation.setOnNavigationItemSelectedListener {
            showTab(it.itemId)
            true
        }

        // Messages are consumed once through getContentIfNotHandled. Data is only peeked, so a
        // state delivered again still refreshes the store fields.
        _viewModel.mutableStoreDataState.observe(this) { state ->
            state.message?.getContentIfNotHandled()?.let { showSnackBar(it) }
            state.data?.peekContent()?.let { store ->
                storeModel = store
                storeSettingsModel = store.storeSettings
                _settingsLiveData.value = Pair(store, store.storeSettings)
                // A tab is added only when no fragment exists yet, which is the first successful
                // load. After recreation the restored containers already exist, so none is added a
                // second time.
                if (supportFragmentManager.fragments.isEmpty()) showTab(_bottomNavigation.selectedItemId)
            }
        }
        // Only a product rejected because it comes from another store opens the replace dialog.
        // Other cart events are ignored here.
        _viewModel.subscribeToCartEvent().observe(this) { event ->
            if (event is CartEvent.ProductNotAdded && event.productFromAnotherStore) askToReplaceCart(event.product)
        }
        // An unset mode is sent as an empty string.
        _viewModel.getStoreData(_storeId, MelteToPrefs.lastSelectedMode.orEmpty())
    }

    /** Shows the tab's container (created the first time), which then handles the back button. */
    private fun showTab(itemId: Int) {
        // The item id, as a string, is the fragment tag, so each tab has at most one container.
        val tag = itemId.toString()
        val transaction = supportFragmentManager.beginTransaction()
        // Hides every fragment, including the one about to be shown. The show call later in the
        // same transaction undoes that for it.
        supportFragmentManager.fragments.forEach { transaction.hide(it) }
        // Reuses the container found by its tag, keeping that tab's state. Otherwise it creates
        // one and adds it to home_container under that tag.
        val container = supportFragmentManager.findFragmentByTag(tag)?.also { transaction.show(it) }
            ?: containerOf(itemId).also { transaction.add(R.id.home_container, it, tag) }
        // Making the container the primary navigation fragment is what routes back presses to it.
        // The commit runs asynchronously.
        transaction.setPrimaryNavigationFragment(container).commit()
    }

    /**
     * Any id not listed here gets a ContainerStoresFragment.
     */
    private fun containerOf(itemId: Int): Fragment = when (itemId) {
        R.id.nav_tab_departments -> ContainerDepartmentFragment()
        R.id.nav_tab_sale -> ContainerSaleFragment()
        R.id.nav_tab_search -> ContainerSearchFragment()
        R.id.nav_tab_more -> ContainerMoreFragment()
        else -> ContainerStoresFragment()
    }

    /**
     * Confirming sends the product again with its quantityInCart and true as the third argument.
     * Cancelling reports to the view model that the product was not added.
     */
    private fun askToReplaceCart(product: RecognizeProductModel) {
        DialogBuilder.Builder(this)
            .title(getString(R.string.replace_cart_title))
            .description(getString(R.string.replace_cart_description))
            .positiveButtonText(getString(R.string.replace_cart))
            .negativeButtonText(getString(R.string.cancel))
            .positiveButtonClick { _viewModel.addOrDeleteProduct(product.quantityInCart, product, true) }
            .negativeButtonClick { _viewModel.productNotAdded() }
            .build()
    }

    /**
     * Hides the soft keyboard on every destination change.
     */
    fun destinationChanged(destinationId: Int) {
        hideSoftInput()
    }

    /**
     * Product tile changes pass false as the third argument, unlike the confirmation in
     * askToReplaceCart.
     */
    override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel) {
        _viewModel.addOrDeleteProduct(count, item, false)
    }

    companion object {
        const val SPAN_COUNT_CATEGORIES = 2

        /**
         * A store without an id is opened with an empty id.
         */
        fun start(context: Context, storeModel: StoreModel, mode: String) {
            startWithStoreID(context, storeModel.id.orEmpty(), mode)
        }

        /**
         * An empty mode keeps the mode saved earlier. params is put in as a serializable extra.
         */
        fun startWithStoreID(context: Context, storeID: String, mode: String, params: HashMap<String, Any>? = null) {
            if (mode.isNotEmpty()) MelteToPrefs.lastSelectedMode = mode
            context.startActivity(
                Intent(context, HomeActivity::class.java).putExtra("storeId", storeID).putExtra("params", params)
            )
        }
    }
}
