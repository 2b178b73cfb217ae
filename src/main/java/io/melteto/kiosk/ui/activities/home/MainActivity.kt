/*
 * Hosts the kiosk's shopping flow: a navigation host of the store's screens under a header tinted
 * with AppConstants.MAIN_COLOR and showing the store logo, plus a basket bar driven by
 * MainViewModel's cart. Store and settings arrive as intent extras. When the settings are missing,
 * SplashViewModel fetches them and the result is also pushed into MainViewModel. Cart updates and
 * every navigation step funnel into showBasketBar, which recomputes the back button, the bar's
 * visibility, its label and the total. Cart calls read the stored "Token" at call time, and
 * request failures from either view model appear as snack bars.
 */
package io.melteto.kiosk.ui.activities.home

import android.graphics.Color
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskActivityMainBinding
import io.melteto.kiosk.shared.helpers.bindingAdapters.loadImage
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.utils.CommonUtils
import io.melteto.kiosk.ui.activities.home.basket.BasketFragmentDirections
import io.melteto.kiosk.ui.activities.home.home.HomeFragmentDirections
import io.melteto.kiosk.ui.activities.splash.SplashViewModel
import io.melteto.kiosk.ui.baseView.BaseActivity
import io.melteto.models.enum_.DisplayType
import io.melteto.models.models.RequestState
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.product.ProductCountingHelper

import java.math.BigDecimal

/**
 * The kiosk: the store's screens in a navigation host under the store's header, and the basket bar (clear the cart,
 * go to the basket, then to the checkout). The store comes from SplashActivity or is loaded here.
 */
class MainActivity : BaseActivity() {
    private lateinit var _binding: KioskActivityMainBinding
    /**
     * NewInstanceFactory needs MainViewModel to have a no-argument constructor; the instance lives
     * as long as this activity's ViewModel store.
     */
    private val _viewModel by lazy { ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[MainViewModel::class.java] }
    private val _navController by lazy { (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController }
    /**
     * Read on every access rather than cached, so each call uses whatever token is stored at that
     * moment.
     */
    private val _token: String
        get() = shared.getStringSharedPreferences("Token")

    var store: StoreModel? = null
    var storeSettings: StoreSettingsModel? = null
    /**
     * Observable so views can react to the LARGE or SMALL display type set in onCreate.
     */
    val displayMode = MutableLiveData<String>()

    /**
     * Each quantity change is sent straight to the server for that item and its modifications;
     * tapping a discount opens the product like a normal click.
     */
    val productCountingHelperProductItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel, modifications: MutableList<String>?, isModificationItem: Boolean?) {
            _viewModel.changeCartItemCount(_token, item, count, modifications)
        }

        override fun discountClick(item: ProductModel) = onProductClick(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so fragments restored during it already see store, settings
        // and displayMode.
        store = intent.getParcelableExtra("StoreModel")
        storeSettings = intent.getParcelableExtra("StoreSettingsModel")
        // isTablet is a configuration-dependent resource, so the same build picks LARGE on tablets
        // and SMALL otherwise.
        displayMode.value = (if (resources.getBoolean(R.bool.isTablet)) DisplayType.LARGE else DisplayType.SMALL).value
        super.onCreate(savedInstanceState)
        _binding = KioskActivityMainBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        if (storeSettings == null) {
            val splashViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[SplashViewModel::class.java]
            // A null result clears both fields, and showStore still runs, loading a null logo.
            splashViewModel.storeSettingsLiveData.observe(this) {
                store = it?.first
                storeSettings = it?.second
                showStore()
                // Gives MainViewModel the same store and settings pair that the extras would
                // otherwise have provided.
                _viewModel.storeSettingsLiveData.value = it
            }
            splashViewModel.requestLiveData.observe(this) { showError(it) }
            splashViewModel.getStoreSettings()
        } else showStore()

        _viewModel.requestLiveData.observe(this) { showError(it) }
        _viewModel.cartLiveData.observe(this) { showBasketBar() }
        // Fires for the current destination as soon as it is added and then on each navigation, so
        // the bar always matches the visible screen.
        _navController.addOnDestinationChangedListener { _, _, _ -> showBasketBar() }
        // navigateUp returns false at the start destination, and then the activity closes.
        _binding.backButton.setOnClickListener { if (!navigateUp()) finish() }
        _binding.clearCartButton.setOnClickListener {
            _viewModel.clearCart(_token)
            // inclusive false pops everything above mainFragment but keeps mainFragment itself.
            _navController.popBackStack(R.id.mainFragment, false)
        }
        _binding.checkoutView.root.setOnClickListener {
            // The basket opens the checkout directly. Any other screen first pops back to
            // mainFragment so that the home-to-basket action is navigated from the destination
            // that defines it.
            if (_navController.currentDestination?.id == R.id.basketFragment) {
                _navController.navigate(BasketFragmentDirections.actionBasketFragmentToCheckoutFragment())
            } else {
                _navController.popBackStack(R.id.mainFragment, false)
                _navController.navigate(HomeFragmentDirections.actionMainFragmentToBasketFragment())
            }
        }
        // Loads the cart once at start; later changes arrive through cartLiveData.
        _viewModel.getCart(_token)
    }

    private fun showStore() {
        // parseColor accepts forms like "#2e3192" and throws IllegalArgumentException on a
        // malformed value.
        _binding.toolbarLayout.setBackgroundColor(Color.parseColor(AppConstants.MAIN_COLOR))
        // Prefers the header logo and falls back to the general logo when there is none.
        _binding.logo.loadImage(store?.mobileHeaderLogo ?: store?.logo)
    }

    private fun showError(state: RequestState) {
        // LOADING, SUCCESS and EMPTY need no message, so only the three error kinds show a snack
        // bar.
        when (state.status) {
            RequestState.Status.NETWORK_ERROR -> showSnackBar(getString(R.string.default_network_error_message))
            RequestState.Status.SERVER_ERROR -> showSnackBar(getString(R.string.default_internal_error_message))
            // The server's own text is shown, but only when it sent one.
            RequestState.Status.API_ERROR -> state.msg?.let { showSnackBar(it) }
            else -> {}
        }
    }

    /** The back button (it leaves the kiosk only from its home, when the app has other stores) and the basket bar. */
    private fun showBasketBar() {
        val destination = _navController.currentDestination?.id
        val cart = _viewModel.cartLiveData.value
        // This counts cart lines, not units: two lines of three units each show "2 items", and a
        // missing cart counts as 0.
        val count = cart?.temporaryProducts.orEmpty().size
        // Hidden only on the home screen, unless the customer app has several stores to go back
        // to.
        _binding.backButton.isVisible = destination != R.id.mainFragment || (AppConstants.IS_CUSTOMER_APP && AppConstants.HAS_MULTIPLE_STORES)
        // The bar appears only with at least one line and never on the checkout screen, which has
        // its own action.
        _binding.basketNavigationWrapper.isVisible = count > 0 && destination != R.id.checkoutFragment
        // The shadow copies the bar's visibility so it is never shown alone.
        _binding.basketNavigationWrapperShadowView.visibility = _binding.basketNavigationWrapper.visibility
        // On the basket screen the bar reads as "place order", because a tap there opens the
        // checkout.
        _binding.checkoutView.itemsCount.text =
            if (destination == R.id.basketFragment) getString(R.string.place_order) else "$count ${getString(R.string.items)}"
        // With symbol "$" and total 12.5 this shows "$12.50"; no cart shows "$0.00".
        _binding.checkoutView.totalPrice.text = AppConstants.CURRENCY_SYMBOL + CommonUtils.twoNumberAfterPoint(cart?.totalPrice)
    }

    fun onProductClick(product: ProductModel?) {
        // A null product does nothing.
        product ?: return
        // Products with modifications open the modification screen so options are chosen before
        // adding; others open the plain product screen.
        _navController.navigate(
            if (product.hasModifications == true) HomeFragmentDirections.actionMainFragmentToProductModificationFragment(product)
            else HomeFragmentDirections.actionMainFragmentToProductFragment(product)
        )
    }

    fun navigateUp() = _navController.navigateUp()

    /** The order is over (or the customer left): the next customer starts on the home screen with an empty cart. */
    fun timerDialogFinished() {
        // Clears the server cart and returns to home, the same steps as the clear-cart button.
        _viewModel.clearCart(_token)
        _navController.popBackStack(R.id.mainFragment, false)
    }
}
