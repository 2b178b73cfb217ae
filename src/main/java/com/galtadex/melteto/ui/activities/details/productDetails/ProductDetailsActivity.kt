/*
 * Shows one product of a store in detail and lets the user set how much of it to put in the cart.
 * The launch intent carries the product id and store data, and the view model loads the product
 * and a page of similar products. Each product emission fills the views and builds a new
 * ProductCountingHelper, which holds the counter that currentQty, minValue and maxValue read. The
 * buttons compare that counter with _originalQtyInCart, the quantity already in the cart, to
 * choose the label and to add, update or remove. Cart changes from the app-wide cart map flow back
 * into the counter, and scrolling fades in a white toolbar over a parallax image pager.
 */
package com.galtadex.melteto.ui.activities.details.productDetails

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.ActivityProductDetailsBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.helper.CurrencyLocalHelper
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.details.ProductsDetailsViewModel
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.adapters.ImagePagerAdapter
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import com.galtadex.melteto.ui.fullScreenImageActivity.FullScreenImageActivity
import io.melteto.models.enum_.DiscountType
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.extensions.handleWindowState
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.registerMainLoading
import io.melteto.product.LEProductApplication
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductDiscountHelper
import io.melteto.product.ProductPagingAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.text.NumberFormat

class ProductDetailsActivity : BaseActivityNew() {


    /**
     * Only the product id is put in the intent, and the product itself is loaded again on arrival.
     * The extra keys must match the lazy reads of _storeModel, _storeSettings and _productId
     * below.
     */
    companion object {
        @JvmStatic
        fun start(
            context: Context,
            product: RecognizeProductModel,
            storeModel: StoreModel?,
            storeSettings: StoreSettingsModel? = null
        ) {
            context.startActivity(Intent(context, ProductDetailsActivity::class.java).apply {
                putExtra("ProductId", product.id)
                putExtra("StoreModel", storeModel?.copy())
                putExtra("StoreSettingsModel", storeSettings)
            })
        }
    }

    /**
     * Loads the product details and the similar products. The store tab view model below handles
     * cart changes and removals.
     */
    private val _viewModel by viewModels<ProductsDetailsViewModel>()
    private val _viewModelStoreTabState by viewModels<StoreDetailsMainTabsViewModel>()
    internal val _binding by lazy { ActivityProductDetailsBinding.inflate(layoutInflater) }

    /**
     * Read lazily from the launch intent. Each is null when its extra is missing, and the null is
     * then passed on to the view model requests.
     */
    private val _storeModel: StoreModel? by lazy { intent.getParcelableExtra("StoreModel") }
    private val _storeSettings: StoreSettingsModel? by lazy { intent.getParcelableExtra("StoreSettingsModel") }
    private val _productId: String? by lazy { intent.getStringExtra("ProductId") }

    /**
     * Set only by the productLiveData observer. The image pager gets its list in that same
     * observer, so image clicks can only happen after this is set.
     */
    private lateinit var _productItem: ProductModel
    /**
     * Replaced on every product emission. Until the first one, every ?. call on it does nothing
     * and the qty getters return 0.0.
     */
    private var _productCountingHelper: ProductCountingHelper? = null
    /**
     * Quantity already in the cart, taken when the product loads and again from the cart map. A
     * value of 0.0 means not in cart, and this drives the button label and the minus button alpha.
     * It is null before the first product.
     */
    private var _originalQtyInCart: Double? = null
    /**
     * Collection of cart repository changes. It is cancelled and relaunched in each onResume, so
     * only one collector runs.
     */
    private var _cartChangesJob: Job? = null

    /**
     * Formats every price shown here with the currency locale from CurrencyLocalHelper.
     */
    private val _numberFormat: NumberFormat =
        NumberFormat.getCurrencyInstance(CurrencyLocalHelper.getCurrencyLocale())


    /**
     * Adapter for the horizontal similar-products row. The last argument takes the login state
     * once, when the lazy value is first used.
     */
    private val _similarProductAdapter by lazy {
        ProductPagingAdapter(
            _storeModel,
            _storeSettings,
            _productItemClickListener,
            _productItemListener,
            _openProductModificationPageListener,
            _openAuthenticationPageListener,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            true,
            !MelteToPrefs.accessToken.isNullOrEmpty()
        )
    }
    /**
     * Main theme color, from ColorUtility.getColorOrBlack. It tints the counter, buttons, switch
     * and arrows.
     */
    private val _colorMain by lazy { ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.mainColor) }
    private val _imageAdapter: ImagePagerAdapter by lazy { ImagePagerAdapter(_imageClickListener) }


    /**
     * Builds the list in the same order as the pager list made in the product observer: main image
     * (empty string when null), then the nutrition logo, then the additional logos. The clicked
     * page index therefore points to the same image, e.g. image, nutrition and two more gives 4
     * entries, and page 2 is the first additional logo.
     */
    private val _imageClickListener: (Int) -> Unit = {
        val allImages = mutableListOf<String>().apply {
            add(_productItem.image.orEmpty())
            _productItem.logos?.nutrition?.let { add(it) }
            _productItem.logos?.additional?.let { addAll(it) }
        }
        startActivity(Intent(this@ProductDetailsActivity, FullScreenImageActivity::class.java).apply {
            putExtra("SelectedIndex", it)
            putStringArrayListExtra("ImagesList", ArrayList(allImages))
        })
    }

    /**
     * Products with modifications go to the modifications screen without a login check. Any other
     * product needs an access token and opens another instance of this activity for that product.
     */
    private val _productItemClickListener = object : ProductPagingAdapter.OnProductClickListener {
        override fun onItemClick(context: Context, item: RecognizeProductModel) {
            if (item.hasModifications) {
                ProductModificationsDetailsActivity.start(context, item, _storeModel, _storeSettings)
            } else {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    AuthenticationActivity.start(context)
                } else {
                    start(context, item, _storeModel, _storeSettings)
                }
            }
        }
    }

    /**
     * Every count change reported by the helper refreshes the add button label. The count and item
     * arguments are not used here.
     */
    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {

            updateAddButtonText()

        }

        override fun discountClick(item: ProductModel) {
            showDiscountedProductDetailsFragment(item)
        }
    }
    private val _openProductModificationPageListener =
        object : ProductCountingHelper.OpenProductModificationPage {
            // Uses this activity's _storeModel rather than the storeModel argument.
            override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
                ProductModificationsDetailsActivity.start(
                    this@ProductDetailsActivity, item,
                    _storeModel,
                    _storeSettings
                )
            }
        }
    /**
     * Shows an OK dialog naming the maximum quantity the helper allows.
     */
    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            DialogUtils.createDialogWithOkButton(
                getString(R.string.max_value),
                getString(R.string.max_value_is, maxValue.toString()),
                this@ProductDetailsActivity
            )
        }
    }
    /**
     * Hands text-item clicks to the activity's onTextItemClicked, with this activity as the
     * context.
     */
    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(
            item: RecognizeProductModel, helper: ProductCountingHelper
        ) = this@ProductDetailsActivity.onTextItemClicked(
            item, this@ProductDetailsActivity, helper
        )
    }
    private val _openAuthenticationPageListener =
        object : ProductCountingHelper.OpenAuthenticationPage {
            override fun openPage() {
                AuthenticationActivity.start(this@ProductDetailsActivity)
            }
        }


    /**
     * The product and similar-product requests start before the observers are registered in
     * initObserve. LiveData still delivers the latest value when observation begins.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.handleWindowState(this, false, false, true)
        setContentView(_binding.root)

        _viewModel.getProductDetails(_storeModel?.id, _productId)
        val lastSelectedMode = MelteToPrefs.lastSelectedMode
        // Asks for the first page of similar products: one "similar" filter carrying the product
        // id, built with 20 and 0. The mode is null when the saved last mode matches no StoreMode.
        _viewModel.getBulkProductsByDepartmentWithPaging3(
            _storeModel?.id,
            StoreMode.findByValue(lastSelectedMode)?.value,
            listOfNotNull(
                FilterBaseModel(null, 20, 0, FilterModel("similar", _productId), true)
            )
        )

        initView()
        initObserve()
    }

    /**
     * Restarts cart listening in the store tab view model and restarts the repository flow
     * collection on each resume. The old job is cancelled first, so repeated resumes never stack
     * collectors.
     */
    override fun onResume() {
        super.onResume()
        _viewModelStoreTabState.listenCartChanges()
        _cartChangesJob?.cancel()
        _cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges().collectLatest(ProductDetailsActivityOnResumeClosure1x1(this@ProductDetailsActivity))
        }
    }

    private fun initView() = with(_binding) {
        // Starts with a transparent toolbar to match the unscrolled position. The scroll listener
        // changes it later.
        setupToolbarColors(Color.TRANSPARENT, ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.linkColor))
        toolBar.textViewBack.apply {
            setOnClickListener { onBackPressed() }
            setIcon(ContextCompat.getDrawable(this@ProductDetailsActivity, R.drawable.ic_back_button))
            setDarkMode(_storeSettings?.appearanceTheme?.getDarkHeader() ?: false)
            setIconColor(ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.mainColor))
            setBackTitleVisibility(false)
            setViewBackgroundColor(Color.TRANSPARENT)
        }
        toolBar.toolbarCartView.apply {
            // Opening the cart needs an access token. Without one, the login screen opens instead.
            setOnClickListener {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    startActivity(Intent(this@ProductDetailsActivity, AuthenticationActivity::class.java))
                } else {
                    CartActivityNew.start(this@ProductDetailsActivity)
                }
            }
            setIconColor(ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.mainColor))
            setBackgroundColor(_storeSettings?.appearanceTheme?.mainColor ?: "")
            setViewBackgroundColor(Color.TRANSPARENT)
        }

        recyclerView.layoutManager = LinearLayoutManager(
            this@ProductDetailsActivity, RecyclerView.HORIZONTAL, false
        )
        recyclerView.adapter = _similarProductAdapter
        // Connects the adapter's loading to the view model's request state through the closure
        // object.
        _similarProductAdapter.registerMainLoading(
            _viewModel.requestLiveData,
            ProductDetailsActivityInitViewClosure1x2(this)
        )

        viewPager.adapter = _imageAdapter
        viewPager.registerOnPageChangeCallback(ProductDetailsActivityInitViewClosure1x3(this))
        // Tapping the count hands control to the helper's text-click handling.
        itemCount.setOnClickListener { _productCountingHelper?.onTextItemClicked() }
        // Above the minimum the count goes down by the helper's step. At the minimum, an item
        // already in the cart is set to 0 so the button offers Remove, e.g. min 1, count 1, in
        // cart 2 gives 0. A null original also takes this branch, because null != 0.0.
        minusItem.setOnClickListener {
            if (minValue < currentQty) {
                _productCountingHelper?.onDecrease()
            } else if (_originalQtyInCart != 0.0) {
                _productCountingHelper?.updateItemCount(0.0)
                _productCountingHelper?.update()
            }
            detectMinusButtonEnable()
        }
        plusItem.setOnClickListener {
            // Increases only below the maximum. maxValue is 0.0 without a helper, so nothing
            // happens before the product loads.
            if (maxValue > currentQty) {
                _productCountingHelper?.onIncrease()
            }
            detectMinusButtonEnable()
        }

        addToCart.setOnClickListener {
            // Writes the counter into the item as a BigDecimal built from the Double's text, so
            // 1.5 stays 1.5. A count of 0 removes the item; any other count logs the pixel event
            // and sets the new count.
            _productCountingHelper?.item?.apply {
                quantityInCart = BigDecimal(currentQty.toString())
                addToCart.setStateHandler(_viewModelStoreTabState.requestLiveData)
                if (currentQty == 0.0) {
                    _viewModelStoreTabState.removeItem(this)
                } else {
                    FacebookPixel.addedToCart(_storeModel?.title, this, _storeModel?.currency)
                    _viewModelStoreTabState.changeItemCount(this)
                }
                updateAddButtonText()
            }
        }
        // Parallax the image pager and fade in the toolbar and its shadow while scrolling
        scrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            var alpha = (scrollY - (viewPager.height / 3.5)).toInt()
            // The pager moves at half the scroll speed. The alpha above starts rising after a
            // third-and-a-bit of the pager height, e.g. pager height 700 and scrollY 300 give
            // alpha 300 - 200 = 100 and translationY 150.
            viewPager.translationY = (scrollY / 2).toFloat()

            // Opaque white at 255 or more, transparent below 0, partly transparent in between.
            val toolBarColor = Color.argb(
                when {
                    alpha > 255 -> 255
                    alpha < 0 -> 0
                    else -> alpha
                },
                255,
                255,
                255
            )

            // The toolbar stays transparent until alpha reaches 255, while the pager foreground
            // fades to white underneath. From 255 on, the toolbar takes the opaque white.
            if (alpha < 255) {
                setupToolbarColors(Color.TRANSPARENT, ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.linkColor))
            } else {
                setupToolbarColors(toolBarColor, ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.linkColor))
            }
            viewPagerForeground.setBackgroundColor(toolBarColor)

            // Shifted by 250, so the shadow fades in over raw alpha 250 to 270, e.g. raw 260 gives
            // 10 and shadow alpha 0.5. Past 270 it is fully shown.
            alpha -= 250
            if (alpha in 0..20) {
                toolBar.toolBarShadow.alpha = alpha / 20.0f
                toolBar.toolBarShadow.visibility = View.VISIBLE
            } else if (alpha < 0) {
                toolBar.toolBarShadow.alpha = 0f
                toolBar.toolBarShadow.visibility = View.GONE
            } else if (alpha > 0) {
                toolBar.toolBarShadow.alpha = 1f
                toolBar.toolBarShadow.visibility = View.VISIBLE
            }
        }
        // Tints the counter buttons, outlines and fills with the main color, all with a 20px
        // corner radius.
        plusItem.setColorFilter(_colorMain, android.graphics.PorterDuff.Mode.SRC_IN)
        minusItem.setColorFilter(_colorMain, android.graphics.PorterDuff.Mode.SRC_IN)
        counterLayout.background = GradientDrawable().apply {
            setStroke(1, _colorMain)
            cornerRadius = 20f
        }

        addToCart.setButtonBackgroundDrawable(GradientDrawable().apply {
            setColor(_colorMain)
            cornerRadius = 20f
        })
        eachLbSwitchView.background = GradientDrawable().apply {
            setStroke(1, _colorMain)
            cornerRadius = 20f
        }
        // The selected segment is white on the main color. The unselected one uses the midnight
        // color.
        eachLbSwitchView.setSelectedTextColor(Color.WHITE)
        eachLbSwitchView.setUnselectedTextColor(getColor(R.color.midnight))
        eachLbSwitchView.setSelectedItemBackground(GradientDrawable().apply {
            setColor(_colorMain)
            cornerRadius = 20f
        })
        eachLbSwitchView.setPadding(10, 10, 10, 10)
    }

    private fun initObserve() = with(_viewModel) {
        // Links the main request state of the view model to the state layout.
        observeMainRequestState(this, _binding.stateLayout)
        // Runs on each product emission. It rebuilds every product view and creates a new counting
        // helper each time.
        productLiveData.observe(this@ProductDetailsActivity) {
            _productItem = it
            _binding.title.text = _productItem.title

            val allImages = mutableListOf<String>().apply {
                add(_productItem.image.orEmpty())
                _productItem.logos?.nutrition?.let { add(it) }
                _productItem.logos?.additional?.let { addAll(it) }
            }

            // Page dots appear only when there is more than one image, with at most 6 shown at
            // once.
            if (allImages.size > 1) {
                _binding.indicator.setNoOfPages(allImages.size)
                _binding.indicator.setVisibleDotCounts(6)
                _binding.indicator.isVisible = true
            } else {
                _binding.indicator.isVisible = false
            }

            _imageAdapter.submitList(allImages)

            // The description is parsed as legacy HTML. Its title hides when there is none, and
            // clicking the title toggles the text and turns the arrow to 180 degrees while open.
            val hasDescription = !it.description.isNullOrEmpty()
            _binding.description.text = HtmlCompat.fromHtml(
                _productItem.description ?: "",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            _binding.descriptionsTitle.isVisible = hasDescription
            _binding.descriptionArrow.setColorFilter(_colorMain, PorterDuff.Mode.SRC_IN)
            _binding.descriptionsTitle.setOnClickListener {
                _binding.description.isVisible = !_binding.description.isVisible
                _binding.descriptionArrow.animate().rotation(
                    if (_binding.description.isVisible) 180f else 0f
                ).start()
            }

            // Same toggle as the description, but the ingredients are shown as plain text.
            val hasIngredients = !it.ingredients.isNullOrEmpty()
            _binding.ingredients.text = _productItem.ingredients
            _binding.ingredientsTitle.isVisible = hasIngredients
            _binding.ingredientsArrow.setColorFilter(_colorMain, PorterDuff.Mode.SRC_IN)
            _binding.ingredientsTitle.setOnClickListener {
                _binding.ingredients.isVisible = !_binding.ingredients.isVisible
                _binding.ingredientsArrow.animate().rotation(
                    if (_binding.ingredients.isVisible) 180f else 0f
                ).start()
            }

            // Prices that are missing or cannot be parsed count as 0.0. A positive sale price is
            // shown with the regular price struck through, e.g. "5.00" and "3.99" show 3.99 next
            // to a struck 5.00.
            val salePrice = _productItem.salePrice?.toDoubleOrNull() ?: 0.0
            val price = _productItem.price?.toDoubleOrNull() ?: 0.0

            if (salePrice > 0.0) {
                _binding.price.text = _numberFormat.format(salePrice)
                _binding.oldPrice.paintFlags =
                    _binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                _binding.oldPrice.text = _numberFormat.format(price)
                _binding.oldPrice.isVisible = true
            } else {
                _binding.price.text = _numberFormat.format(price)
                _binding.oldPrice.isVisible = false
            }

            _binding.priceUnit.text = String.format("/ %s", _productItem.priceUnitsLocalize)
            // Missing parts become empty text. Packs of more than one are prefixed with the count
            // as a Double, e.g. volume 500 g, pack 6 gives "6.0 x 500 g".
            var volume = "${_productItem.volume ?: ""} ${_productItem.volumeUnitsLocalize ?: ""}"
            val qtyInPack = _productItem.qtyInPack?.toDoubleOrNull() ?: 0.0
            _binding.volumeUnit.text = run {
                if (qtyInPack > 1.0) {
                    volume = String.format("%s x %s", qtyInPack, volume)
                }
                volume
            }
            _binding.discountLayout.setOnClickListener {
                showDiscountedProductDetailsFragment(_productItem)
            }

            // NONE hides the discount layout and SALE or GIFT show it with an icon. Any other
            // result, including no match, leaves its visibility as it was.
            when (DiscountType.findByValue(_productItem.discountType)) {
                DiscountType.NONE -> _binding.discountLayout.visibility = View.GONE
                DiscountType.SALE -> {
                    _binding.discountLayout.visibility = View.VISIBLE
                    _binding.discountIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ProductDetailsActivity,
                            R.drawable.ic_sale_new
                        )
                    )
                }

                DiscountType.GIFT -> {
                    _binding.discountLayout.visibility = View.VISIBLE
                    _binding.discountIcon.setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ProductDetailsActivity,
                            R.drawable.ic_gift
                        )
                    )
                }

                else -> {}
            }

            // The discount icon and text use the app base color, not the store's main color.
            ImageViewCompat.setImageTintList(
                _binding.discountIcon, ColorStateList.valueOf(
                    DynamicResources.getAppBaseColor()
                )
            )
            _binding.hasDiscount.setTextColor(
                ColorStateList.valueOf(
                    DynamicResources.getAppBaseColor()
                )
            )

            _binding.hasDiscount.text = ProductDiscountHelper.getDiscountText(
                this@ProductDetailsActivity, _numberFormat, _productItem
            )

            // Sale prices are drawn in the main color. Other types do not reset that color.
            if (DiscountType.findByValue(_productItem.discountType) == DiscountType.SALE) {
                _binding.price.setTextColor(_colorMain)
            }

            // The each/lb switch is passed to the helper only when it is visible.
            val isEachLbViewVisible = checkEachLbViewVisibility(_productItem)

            // The lambda writes the helper's count text into itemCount.
            _productCountingHelper = ProductCountingHelper(
                _storeModel,
                this@ProductDetailsActivity,
                _productItem.p,
                null,
                null,
                if (isEachLbViewVisible) _binding.eachLbSwitchView else null,
                _productItemListener,
                null,
                null,
                _openMaxValueDialogListener,
                _onTextItemClickedListener,
                false,
                true,
                { _binding.itemCount.setText(it) },
                null,
                true,
                _colorMain
            )
            // With the switch visible, the switch and the add button stack vertically.
            _binding.addCardBaseLayout.orientation = if (isEachLbViewVisible)
                LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            _binding.eachLbSwitchView.isVisible = isEachLbViewVisible
            // currentQty now reads from the new helper, so this stores the quantity the product
            // arrived with as the in-cart baseline.
            _originalQtyInCart = currentQty
            // The counter starts from the cart quantity when it is positive. Otherwise it uses the
            // initial weight (with the switch) or the initial qty, with 1.0 when missing or
            // unparseable, e.g. weight initial "0.5" gives 0.5.
            _productCountingHelper?.updateItemCount(
                when {
                    currentQty > 0.0 -> currentQty
                    isEachLbViewVisible -> it.settings?.weight?.initial?.toDoubleOrNull() ?: 1.0
                    else -> it.settings?.qty?.initial?.toDoubleOrNull() ?: 1.0
                }
            )
            updateAddButtonText()
            detectMinusButtonEnable()
        }
        widgetProductsWithPaging3LiveData.observe(this@ProductDetailsActivity) {
            _similarProductAdapter.submitData(lifecycle, it)
        }
        // Any value posted to the store tab's cart data closes this screen.
        _viewModelStoreTabState.cartLiveData.observe(this@ProductDetailsActivity) {
            finish()
        }

        // App-wide cart entries keyed by product id. When this product is present, the baseline
        // and counter take its full quantity. A zero count is raised by one step before update,
        // and other products leave the state unchanged.
        LEProductApplication.getInstance().chartHashMapItems
            .observe(this@ProductDetailsActivity) { cartHashMap ->
                if (cartHashMap.containsKey(_productId)) {
                    _originalQtyInCart = cartHashMap[_productId]?.quantityFullInCart
                    _productCountingHelper?.updateItemCount(cartHashMap[_productId]?.quantityFullInCart)
                    if (currentQty == 0.0) {
                        _productCountingHelper?.onIncrease()
                    }
                    _productCountingHelper?.update()
                }
            }
    }

    /**
     * Opens the discount details sheet with the product and store data under the keys the fragment
     * reads.
     */
    private fun showDiscountedProductDetailsFragment(item: ProductModel) {
        DiscountedProductDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("model", item)
                putParcelable("StoreModel", _storeModel)
                putParcelable("StoreSettingsModel", _storeSettings)
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * Not in cart shows Add to cart with the total, a count of 0 shows Remove, an unchanged count
     * shows In cart, and anything else shows Update. The price line is empty when the total is 0,
     * e.g. in cart 2, count 3 at sale 2.50 gives Update with 7.50. A null baseline skips the first
     * case.
     */
    private fun updateAddButtonText() = with(_binding) {
        addToCart.setText(when {
            _originalQtyInCart == 0.0 -> String.format(
                "%s\n%s",
                getString(R.string.add_to_cart),
                if (calculatedPrice > 0.0) _numberFormat.format(calculatedPrice) else ""
            )

            currentQty == 0.0 -> getString(R.string.remove)
            currentQty == _originalQtyInCart -> String.format(
                "%s\n%s",
                getString(R.string.in_cart),
                if (calculatedPrice > 0.0) _numberFormat.format(calculatedPrice) else ""
            )

            else -> String.format(
                "%s\n%s",
                getString(R.string.update),
                if (calculatedPrice > 0.0) _numberFormat.format(calculatedPrice) else ""
            )
        })
    }

    /**
     * True only when the approximate weight parses as a number and the price unit is not Each,
     * e.g. approxWeight "0.45" priced per lb.
     */
    private fun checkEachLbViewVisibility(item: ProductModel): Boolean {
        val approxWeight = item.settings?.approxWeight?.toDoubleOrNull()
        val condition1 =
            approxWeight != null && PriceUnitType.findByValue(item.priceUnits) != PriceUnitType.Each
        return condition1
    }

    /**
     * Dimmed when there is nothing to remove: the count is at 0 or at the minimum and the product
     * is not in the cart.
     */
    private fun detectMinusButtonEnable() = with(_binding.minusItem) {
        alpha = if ((currentQty == 0.0 || currentQty == minValue)
            && _originalQtyInCart == 0.0
        ) {
            0.5f
        } else {
            1.0f
        }
    }

    /**
     * Reads the view model's current product rather than _productItem, and prefers a positive sale
     * price, e.g. count 1.5 at price 4 gives 6.0.
     */
    private val calculatedPrice: Double
        get() {
            val price = _viewModel.productLiveData.value?.price?.toDoubleOrNull() ?: 0.0
            val salePrice = _viewModel.productLiveData.value?.salePrice?.toDoubleOrNull() ?: 0.0
            return currentQty * if (salePrice > 0.0) salePrice else price
        }

    /**
     * 0.0 until a helper exists. The add button label and the minus and plus handlers all read
     * this.
     */
    private val currentQty: Double
        get() = _productCountingHelper?.item?.quantityInCart?.toDouble() ?: 0.0

    private val minValue: Double
        get() = _productCountingHelper?.minValue?.toDouble() ?: 0.0

    private val maxValue: Double
        get() = _productCountingHelper?.maxValue?.toDouble() ?: 0.0

}
