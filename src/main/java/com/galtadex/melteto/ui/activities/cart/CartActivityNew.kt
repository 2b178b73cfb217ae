/*
 * Runs the cart screen: it loads the store, then the cart, and shows the cart lines above a grid
 * of suggested products, from which the user changes quantities or moves on to delivery, pickup,
 * shipping or payment. setupView asks the view model for the store and its settings, and the store
 * observer then saves both and requests the cart and the paged product list. The cart observer
 * caches each cart in MelteToPrefs, fills the header and the cart adapter, and picks which buttons
 * show. The checkout click handlers read that cached cart to check the minimum total and
 * controlled content before opening the next screen. Adapter listeners send quantity changes back
 * to the view model, which publishes a new cart through the same observer.
 */
package com.galtadex.melteto.ui.activities.cart

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.pixplicity.easyprefs.library.Prefs
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.databinding.ActivityCartBinding
import com.galtadex.melteto.firebace.AnalyticsUtility
import com.galtadex.melteto.model.cartModels.CartInfo
import com.galtadex.melteto.presentation.order_delivery.NewOrderDeliveryActivity
import com.galtadex.melteto.presentation.order_pickup.PickupDeliveryActivity
import com.galtadex.melteto.presentation.order_shipping.OrderShippingActivity
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.shoping_basket.views.activity.AlcoholAndTobaccoActivity
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.payment.OrderPaymentActivity
import com.galtadex.melteto.ui.adapters.cartAdapters.CartItemAdapterNew
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen activity whose state lives mostly in CartViewModel and in the cart cached by
 * MelteToPrefs.
 */
class CartActivityNew : BaseActivityNew() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every view reference
     * below goes through this binding.
     */
    internal val _binding: ActivityCartBinding by lazy { ActivityCartBinding.inflate(layoutInflater) }
    /**
     * Activity-scoped view model, so its LiveData outlives a configuration change while this
     * activity is recreated.
     */
    internal val _viewModel: CartViewModel by viewModels()
    private val _analyticsUtility: AnalyticsUtility by lazy(CartActivityNew_analyticsUtilityClosure2)
    /**
     * The listener properties declared further down are ordinary initializers run during
     * construction, so they already exist when this lazy adapter is first built during onCreate.
     */
    private val _cartAdapter: CartItemAdapterNew by lazy { CartItemAdapterNew(this, _eventListener, _productItemListener, _onTextItemClickedListener) }
    /**
     * The store, settings and login state are read once, when this adapter is first used, so later
     * changes to _storeModel or the access token are not passed into it.
     */
    internal val _frequentlyOrderedAdapter: ProductPagingAdapter by lazy {
        ProductPagingAdapter(
            _storeModel, _storeSettingsModel,
            _productItemClickListener, _productItemListener,
            _openMaxValueDialogListener = _openMaxValueDialogListener,
            _onTextItemClickedListener = _onTextItemClickedListener,
            _isUserAuthenticated = !MelteToPrefs.getAccessToken().isNullOrEmpty(),
            _baseColor = DynamicResources.getAppBaseColor()
        )
    }
    /**
     * Starts with only the cart adapter, so recycler positions match the cart adapter's positions
     * unless more adapters are added.
     */
    internal val _adapter: ConcatAdapter by lazy { ConcatAdapter(_cartAdapter) }
    /**
     * Passed to getStoreAndStoreSettings at the end of setupView to start the load chain.
     */
    private val _storeId: String by lazy(CartActivityNew_storeIdClosure2)
    /**
     * Sent as a one-element filter list when the suggested products are requested.
     */
    private val _filterModel: FilterBaseModel by lazy(CartActivityNew_filterModelClosure2)

    /**
     * Null until storeLiveData first emits; onResume uses this null check to tell whether the
     * store has loaded yet.
     */
    private var _storeModel: StoreModel? = null
    private var _storeSettingsModel: StoreSettingsModel? = null

    companion object {
        @JvmStatic
        fun start(context: Context, message: String? = null) {
            val intent = Intent(context, CartActivityNew::class.java)
            intent.putExtra("not_reordered", message)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(_binding.root)

        // setupView ends by requesting the store, and setupObserve then registers the observers
        // that react to it.
        setupView()
        setupObserve()
    }

    /**
     * Sets the toolbar, empty state, header color, grid and every checkout button, then starts the
     * store request.
     */
    private fun setupView() = with(_binding) {
        // With no cached cart, the store counts as active and the warning text stays hidden until
        // a cart arrives.
        val isActive = MelteToPrefs.getCartInfo()?.isStoreActive ?: true
        toolBar.pageLabelToolbarTextView.text = getString(R.string.cart)

        toolBar.backImageView.setOnClickListener {
            onBackPressed()
        }

        stateLayout.setEmpty(
            StateLayout.EmptyModel(
                R.drawable.ic_empty_cart,
                getString(R.string.your_cart_is_empty),
                null,
                getString(R.string.start_shopping),
                CartActivityNewSetupViewClosure1x2(isActive, this@CartActivityNew)
            )
        )

        // The stored color may be missing, empty or the literal text "null", and all three fall
        // back to the same default hex value.
        var colorHex = Prefs.getString("pref_app_base_store_color", "#ff6325")
        if (colorHex.isNullOrEmpty() || colorHex == "null") colorHex = "#ff6325"

        // Starts from the default so that a stored value Color.parseColor rejects leaves the
        // header in the default color.
        var color = Color.parseColor("#ff6325")
        try {
            color = Color.parseColor(colorHex)
        } catch (_: Exception) {
        }
        layoutCartStoreData.setBackgroundColor(color)

        // Two-column grid where full-width rows take both spans and suggested product cells take
        // one.
        cartRecyclerView.layoutManager =
            GridLayoutManager(this@CartActivityNew, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Positions from 0 through the cart item count take the full width. For
                        // example, with 3 cart items, positions 0 to 3 span 2 and position 4
                        // onward spans 1.
                        return if (position < _cartAdapter.itemCount + 1) {
                            2
                        } else {
                            _frequentlyOrderedAdapter.getItemViewType(position)
                            1
                        }
                    }

                }
            }
        // The recycler gets the concatenated adapter, not the cart adapter alone.
        cartRecyclerView.adapter = _adapter
        cartRecyclerView.setHasFixedSize(true)

        cartAddProductButton.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_button, this@CartActivityNew)
        // Shown only when the cart belongs to a related order. It opens payment with the current
        // cart mode (empty text if none is known) and does no minimum-total check.
        cartAddProductButton.setOnClickListener {
            MelteToPrefs.getCartInfo()?.let {
                _analyticsUtility.initiateCheckout(it)
                FacebookPixel.initiatedCheckout(it.totalCount)
                // When the cart has controlled content and no customer birth date,
                // AlcoholAndTobaccoActivity opens first instead of the payment screen.
                if (it.hasControlledContent == true && it.customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(this@CartActivityNew, _viewModel.cartLiveData.value?.mode ?: "", true)
                } else {
                    OrderPaymentActivity.start(this@CartActivityNew, _viewModel.cartLiveData.value?.mode ?: "", true)
                }
            }
        }

        startShoppingButton.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_button, this@CartActivityNew)
        startShoppingButton.setOnClickListener {
            onBackPressed()
        }

        // The result arrives through newOrderRequestInProgress and a later cart update, not here.
        cartNewOrderButton.setOnClickListener {
            _viewModel.removeCartRelatedOrderId()
        }

        cartShippingButton.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_button, this@CartActivityNew)
        cartShippingButton.setOnClickListener {
            val cartInfo = MelteToPrefs.getCartInfo()
            // A missing or non-numeric minimum becomes 20.00; for example, "15" gives 15.0.
            val minOrderPrice = cartInfo?.minimumOrderTotalPrice?.toDoubleOrNull() ?: 20.00
            val currencySymbol = _viewModel.cartLiveData.value?.currencySymbol

            // The elvis operator binds tighter than the comparison, so a missing total counts as
            // 0.00. A total of 12.5 against a minimum of 15.0 shows the dialog and stops, and so
            // does a missing cart.
            if (cartInfo?.orderTotalPrice ?: 0.00 < minOrderPrice) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.too_small_sum, currencySymbol, minOrderPrice.toString()),
                    this@CartActivityNew
                )
                return@setOnClickListener
            } else {
                // Past the check, cartInfo is non-null, because a null cart already failed the
                // minimum test above.
                cartInfo?.let {
                    _analyticsUtility.initiateCheckout(it)
                    FacebookPixel.initiatedCheckout(it.totalCount)
                    if (it.hasControlledContent == true && it.customerDateOfBirth == null) {
                        AlcoholAndTobaccoActivity.start(this@CartActivityNew, StoreMode.Shipping.value)
                    } else {
                        OrderShippingActivity.start(this@CartActivityNew)
                    }
                }
            }
        }

        cartDeliveryButton.background =
            DynamicResources.getGradientDrawable(R.drawable.bg_button, this@CartActivityNew)
        // Same minimum-total and controlled-content rules as shipping, but the content screen gets
        // the delivery mode and the normal path opens NewOrderDeliveryActivity.
        cartDeliveryButton.setOnClickListener {
            val cartInfo = MelteToPrefs.getCartInfo()
            val minOrderPrice = cartInfo?.minimumOrderTotalPrice?.toDoubleOrNull() ?: 20.00
            if (cartInfo?.orderTotalPrice ?: 0.00 < minOrderPrice) {
                val currencySymbol = _viewModel.cartLiveData.value?.currencySymbol
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.too_small_sum, currencySymbol, minOrderPrice.toString()),
                    this@CartActivityNew
                )
                return@setOnClickListener
            }

            cartInfo?.let {
                _analyticsUtility.initiateCheckout(it)
                FacebookPixel.initiatedCheckout(it.totalCount)
                if (it.hasControlledContent == true && it.customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(
                        this@CartActivityNew,
                        StoreMode.Delivery.value
                    )
                } else {
                    NewOrderDeliveryActivity.start(this@CartActivityNew)
                }
            }
        }

        cartPickupButton.background =
            DynamicResources.getShapeDrawable(R.drawable.bg_white_button, this@CartActivityNew)
        // Same checks again for pickup; the normal path starts PickupDeliveryActivity directly
        // through an Intent.
        cartPickupButton.setOnClickListener {
            val cartInfo = MelteToPrefs.getCartInfo()
            val minOrderPrice = cartInfo?.minimumOrderTotalPrice?.toDoubleOrNull() ?: 20.00

            val currencySymbol = _viewModel.cartLiveData.value?.currencySymbol

            if (cartInfo?.orderTotalPrice ?: 0.00 < minOrderPrice) {
                DialogUtils.createDialogWithOkButton(
                    "",
                    getString(R.string.too_small_sum, currencySymbol, minOrderPrice.toString()),
                    this@CartActivityNew
                )
                return@setOnClickListener
            }

            cartInfo?.let {
                _analyticsUtility.initiateCheckout(it)
                FacebookPixel.initiatedCheckout(it.totalCount)
                if (it.hasControlledContent == true && it.customerDateOfBirth == null) {
                    AlcoholAndTobaccoActivity.start(this@CartActivityNew, StoreMode.Pickup.value)
                } else {
                    startActivity(Intent(this@CartActivityNew, PickupDeliveryActivity::class.java))
                }
            }
        }

        // Initial visibility from the cached cart; the cart observer resets it once a fresh cart
        // arrives.
        isStoreActiveText.visibility = if (isActive) View.GONE else View.VISIBLE

        // The chain starts here: the store result triggers the cart and suggested product requests
        // in setupObserve.
        _viewModel.getStoreAndStoreSettings(_storeId, false, null, null, null)
    }

    /**
     * Registers observers that run with this activity's lifecycle. The cart observer is the one
     * place that rewrites the cached cart and the cart list.
     */
    private fun setupObserve() = with(_viewModel) {
        observeRequestState(_viewModel)
        observeMainRequestState(_viewModel, _binding.stateLayout)
        widgetProductsWithPaging3LiveData.observe(this@CartActivityNew) {
            // Paging data is submitted only while the adapter is empty, so a repeated emission
            // does not replace a list already shown or add a second load-state listener.
            if (_frequentlyOrderedAdapter.itemCount == 0) {
                _frequentlyOrderedAdapter.submitData(lifecycle, it)
                _frequentlyOrderedAdapter.addLoadStateListener(CartActivityNewSetupObserveClosure1x1x1(this@CartActivityNew))
            }
        }
        // store is a pair of the store model first and its settings second, and both are saved
        // before getCart runs.
        storeLiveData.observe(this@CartActivityNew) { store ->
            val mode = MelteToPrefs.getLastSelectedMode()
            _storeModel = store.first
            _storeSettingsModel = store.second

            // The cart is requested only after the store is known, and onResume repeats this
            // request once _storeModel is set.
            _viewModel.getCart()
            // The last selected mode is passed only if StoreMode recognizes it; otherwise null is
            // sent.
            getBulkProductsByDepartmentWithPaging3(
                _storeModel?.id,
                StoreMode.findByValue(mode)?.value,
                listOfNotNull(_filterModel))
        }
        cartLiveData.observe(this@CartActivityNew) { cartInfo ->
            if (cartInfo != null) {
                // Each cart line takes the cart's currency and symbol so that its row can show
                // prices without the parent cart.
                cartInfo.temporaryProducts?.forEach { it.currency = cartInfo.currency
                    it.currencySymbol = cartInfo.currencySymbol }
                // The cached copy is what the checkout button handlers read, so it must be updated
                // before the buttons become usable.
                MelteToPrefs.setCartInfo(cartInfo)
                // Only an explicit false marks the store as inactive; null counts as active.
                _binding.isStoreActiveText.visibility = if (cartInfo.isStoreActive != false) View.GONE else View.VISIBLE
                // The store header shows only when a subtotal exists. A subtotal of "12.5" is
                // shown as "12.50" followed by the currency symbol.
                if (cartInfo.subtotal != null) {
                    _binding.groupTitleTextView.text = cartInfo.storeTitle ?: ""
                    _binding.groupPriceTextView.text =
                        String.format("%.2f %s", cartInfo.subtotal?.toBigDecimalOrNull(),  cartInfo.currencySymbol)
                    _binding.layoutCartStoreData.visibility = View.VISIBLE
                } else _binding.layoutCartStoreData.visibility = View.GONE

                _analyticsUtility.viewCart(cartInfo)

                // A new list from the cart replaces the adapter contents, and showHideButtons then
                // matches the buttons to it.
                _cartAdapter.submitList(cartInfo.temporaryProducts)
                showHideButtons(cartInfo)
            }
        }

        // While the new-order request runs, the button is swapped for its loading view.
        newOrderRequestInProgress.observe(this@CartActivityNew) {
            _binding.cartNewOrderButton.isVisible = it.not()
            _binding.cartNewOrderButtonLoading.isVisible = it
        }

        // The page loader hides only when both flags of the pair are true, and nothing here shows
        // it again.
        isLoaded.observe(this@CartActivityNew) {
            if (it.first && it.second) {
                _binding.pageLoading.isVisible = false
            }
        }
    }

    /**
     * Refreshes the cart on return from checkout or detail screens. On the first resume the store
     * is usually still loading, so the store observer makes the first request instead.
     */
    override fun onResume() {
        super.onResume()
        if (_storeModel != null) {
            _viewModel.getCart()
        }
    }

    /**
     * Chooses the visible buttons from three cases: no related order with items, no related order
     * and empty, or a related order. A cart with no mode changes nothing.
     */
    private fun showHideButtons(cart: CartInfo) = with(_binding) {
        cart.mode?.let { mode ->
            if (cart.relatedOrder?.id == null) {
                // All three checkout buttons are set visible first, so a mode that StoreMode does
                // not recognize leaves all three shown.
                if (!cart.temporaryProducts.isNullOrEmpty()) {
                    cartDeliveryButton.isVisible = true
                    cartPickupButton.isVisible = true
                    cartShippingButton.isVisible = true
                    cartAddProductButton.isVisible = false

                    cartNewOrderButtonLayout.isVisible = false
                    startShoppingButton.isVisible = false
                    // Availability flags are numbers, and only the value 1 shows a button; null or
                    // any other value hides it.
                    val isDeliveryAvailable = cart.isDeliveryAvailable
                    val isPickupAvailable = cart.isPickupAvailable
                    val isShippingAvailable = cart.isShippingAvailable

                    // Delivery and Pickup modes offer delivery and pickup, and Shipping mode
                    // offers shipping and pickup.
                    when (StoreMode.findByValue(mode)) {
                        StoreMode.Delivery -> {
                            cartDeliveryButton.isVisible = isDeliveryAvailable == 1
                            cartPickupButton.isVisible = isPickupAvailable == 1
                            cartShippingButton.isVisible = false
                        }
                        StoreMode.Pickup -> {
                            cartDeliveryButton.isVisible = isDeliveryAvailable == 1
                            cartPickupButton.isVisible = isPickupAvailable == 1
                            cartShippingButton.isVisible = false
                        }
                        StoreMode.Shipping -> {
                            cartShippingButton.isVisible = isShippingAvailable == 1
                            cartPickupButton.isVisible = isPickupAvailable == 1
                            cartDeliveryButton.isVisible = false
                        }
                        else -> {}
                    }
                } else {
                    // An empty cart without a related order shows only the start-shopping button.
                    cartDeliveryButton.isVisible = false
                    cartPickupButton.isVisible = false
                    cartShippingButton.isVisible = false

                    cartAddProductButton.isVisible = false
                    cartNewOrderButtonLayout.isVisible = false
                    startShoppingButton.isVisible = true
                }
            } else {
                // With a related order, the three checkout buttons never show, and the cart
                // contents decide between adding products or starting to shop.
                cartDeliveryButton.isVisible = false
                cartPickupButton.isVisible = false
                cartShippingButton.isVisible = false
                if (!cart.temporaryProducts.isNullOrEmpty()) {
                    cartAddProductButton.isVisible = true
                    cartNewOrderButtonLayout.isVisible = true
                    startShoppingButton.isVisible = false
                } else {
                    cartAddProductButton.isVisible = false
                    cartNewOrderButtonLayout.isVisible = false
                    startShoppingButton.isVisible = true
                }
            }
        }
    }

    /**
     * Callbacks from the cart rows, which turn row edits into view model requests.
     */
    private val _eventListener = object : CartItemAdapterNew.EventListener {
        override fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int) {
            _viewModel.removeItem(item)
        }

        override fun onItemCountChanged(item: RecognizeProductModel, adapterPosition: Int) {
            // A quantity of zero or less is treated as a removal rather than a count change.
            if (item.quantityInCart <= 0.toBigDecimal()) {
                _viewModel.removeItem(item)
            } else {
                // The mode comes from the last published cart, so StoreMode.findByValue gets null
                // if no cart has arrived yet.
                _viewModel.changeItemCount(item, StoreMode.findByValue(_viewModel.cartLiveData.value?.mode))
            }
        }
    }

    /**
     * Handles taps on suggested products.
     */
    private val _productItemClickListener = object : ProductPagingAdapter.OnProductClickListener {
        override fun onItemClick(context: Context, item: RecognizeProductModel) {
            // Products with modifications open their detail screen whether or not the user is
            // logged in.
            if (item.hasModifications) {
                ProductModificationsDetailsActivity.start(
                    context,
                    item,
                    _storeModel,
                    _storeSettingsModel
                )
            } else {
                // Without an access token, the plain detail screen is replaced by
                // AuthenticationActivity.
                if (MelteToPrefs.getAccessToken().isNullOrEmpty()) AuthenticationActivity.start(
                    context
                )
                else ProductDetailsActivity.start(context, item, _storeModel, _storeSettingsModel)
            }
        }
    }

    /**
     * Quantity and discount callbacks shared by the cart rows and the suggested product cells.
     */
    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal, item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {
            // Uses the same rule as the cart rows: a positive count updates the item, and zero or
            // less removes it.
            if (count > 0.toBigDecimal()) _viewModel.changeItemCount(item, StoreMode.findByValue(_viewModel.cartLiveData.value?.mode))
            else _viewModel.removeItem(item)
            // The follow-up block runs on the main dispatcher after the view model call has been
            // made.
            CoroutineScope(Dispatchers.Main).launch(
                block = CartActivityNew_productItemListenerAddOrDeleteProductClosure1x1(this@CartActivityNew)
            )
        }

        // The bottom sheet gets the product, store and settings through arguments keyed "model",
        // "StoreModel" and "StoreSettingsModel".
        override fun discountClick(item: ProductModel) {
            val fragment = DiscountedProductDetailsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("model", item)
                putParcelable("StoreModel", _storeModel)
                putParcelable("StoreSettingsModel", _storeSettingsModel)
            }
            fragment.show(supportFragmentManager, null)
        }
    }

    /**
     * Shows the largest quantity allowed for a product when the counting helper reports that
     * limit.
     */
    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            DialogUtils.createDialogWithOkButton(
                getString(R.string.max_value),
                getString(R.string.max_value_is, maxValue.toString()),
                this@CartActivityNew
            )
        }
    }

    /**
     * Passes the item and its counting helper on to onTextItemClicked, with this activity as the
     * context.
     */
    private val _onTextItemClickedListener =
        object : ProductCountingHelper.OnTextItemClicked {
            override fun onTextItemClicked(
                item: RecognizeProductModel,
                helper: ProductCountingHelper
            ) {
                this@CartActivityNew.onTextItemClicked(item, this@CartActivityNew, helper)
            }
        }

    /**
     * Shows or hides the suggested-products title bar, and makes a tap on it scroll to the first
     * row after the cart lines.
     */
    internal fun detectDecorViewVisibility(decorViewTitle: String?) = with(_binding) {
        // With no suggested products loaded, the title bar is simply hidden.
        if (_frequentlyOrderedAdapter.itemCount > 0) {
            title.text = decorViewTitle
            val layoutManager = cartRecyclerView.layoutManager as GridLayoutManager
            val smoothScroller = CartActivityNewDetectDecorViewVisibilitySmoothScrollerClosure1x1(this@CartActivityNew)
            // The target is the position equal to the cart line count, so 3 lines give position 3,
            // the row just after them; with no cart it is -1.
            val itemPosition = _viewModel.cartLiveData.value?.temporaryProducts?.size ?: -1

            // The title bar shows only while that row is not laid out, meaning it is off screen.
            suggestedTitleLayout.isVisible = layoutManager.findViewByPosition(itemPosition) == null
            // Shared with the scroll listener, which updates the target position
            val position = AtomicReference<Int?>(itemPosition)
            cartRecyclerView.addOnScrollListener(
                CartActivityNewDetectDecorViewVisibilityClosure1x1(position, this@CartActivityNew, layoutManager, _binding)
            )

            // A tap scrolls to whatever target the scroll listener last stored in position.
            suggestedTitleLayout.setOnClickListener {
                try {
                    // An IllegalArgumentException from the scroller is caught, so an invalid
                    // target leaves the list where it is.
                    smoothScroller.targetPosition = position.get()!!
                    layoutManager.startSmoothScroll(smoothScroller)
                } catch (e: IllegalArgumentException) {
                    // Smooth scroll could not start; ignored.
                }
            }
        } else {
            _binding.suggestedTitleLayout.isVisible = false
        }
    }
}
