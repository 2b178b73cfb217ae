/*
 * Shows one product's details screen (image pager, description, ingredients, price, discount
 * badge, modification groups and a quantity counter) and sends the chosen quantity and
 * modification ids to the store-tab view model when the add button is pressed. onCreate asks
 * ProductsDetailsViewModel for the product by store id and product id. Each productLiveData
 * emission stores the product and runs setupProductDetails, which fills the views, builds one
 * adapter per modification group and creates the ProductCountingHelper. The selection callback
 * given to every group adapter re-runs initModificationStates, which shows or hides dependent
 * groups and then refreshes the price on the add button. Any cartLiveData emission closes the
 * screen.
 */
package com.galtadex.melteto.ui.activities.details.modificationProductDetails

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.FacebookPixel
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.ActivityProductModificationsDetailsBinding
import com.galtadex.melteto.databinding.LayoutItemModificationBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.helper.CurrencyLocalHelper
import com.galtadex.melteto.shared.helper.DiscountHelper
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.details.ProductsDetailsViewModel
import com.galtadex.melteto.ui.adapters.ImagePagerAdapter
import com.galtadex.melteto.ui.adapters.modificationAdapters.ModificationImagesAdapter
import com.galtadex.melteto.ui.adapters.modificationAdapters.ModificationListAdapter
import com.galtadex.melteto.ui.base.BaseActivityNew
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import com.galtadex.melteto.ui.fullScreenImageActivity.FullScreenImageActivity
import io.melteto.models.base.adapters.BaseModificationAdapter
import io.melteto.models.enum_.ChoiceTypeEnum
import io.melteto.models.enum_.DiscountType
import io.melteto.models.enum_.PriceUnitType
import io.melteto.models.extensions.getScreenHeight
import io.melteto.models.extensions.handleWindowState
import io.melteto.models.extensions.hasValue
import io.melteto.models.models.productModels.ModificationModelItemModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.product.ProductCountingHelper
import java.math.BigDecimal
import java.text.NumberFormat
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ProductModificationsDetailsActivity : BaseActivityNew() {

    private val _viewModel: ProductsDetailsViewModel by viewModels()
    /**
     * Second view model, used only for cart work: listening to cart changes, changing or removing
     * the item, the add button's request state and the cartLiveData that finishes this screen.
     */
    private val _viewModelStoreTabState: StoreDetailsMainTabsViewModel by viewModels()
    /**
     * These three extras are read lazily under the same keys that start writes; a missing extra
     * gives null, and the id calls in onCreate then receive null.
     */
    private val _productId: String? by lazy { intent.getStringExtra("ProductId") }
    private val _storeModel: StoreModel? by lazy { intent.getParcelableExtra("StoreModel") }
    private val _storeSettings: StoreSettingsModel? by lazy { intent.getParcelableExtra("StoreSettingsModel") }
    /**
     * One currency formatter shared by the price labels, the modification adapters, the discount
     * helper and the add button total.
     */
    private val _numberFormat: NumberFormat = NumberFormat.getCurrencyInstance(CurrencyLocalHelper.currencyLocale)

    /**
     * Holds one adapter per modification group that has items, in the order of
     * model.modifications. setupDeli fills it, and the visibility rules, the price sum, the
     * required-field check and the add-to-cart id collection all read it.
     */
    private val _modificationAdapterList = ArrayList<BaseModificationAdapter<ModificationModelItemModel, *>>()

    /**
     * Assigned on each productLiveData emission before setupProductDetails runs; every reader,
     * including the image click listener, relies on that assignment having happened.
     */
    internal lateinit var _productItem: ProductModel
    /**
     * Created in setupProductDetails, so it stays null until the product loads; the ?. calls on it
     * turn the counter clicks and the send branch of the add button into no-ops before then.
     */
    private var _productCountingHelper: ProductCountingHelper? = null
    /**
     * Kept so onResume can cancel the previous collector first. lifecycleScope lasts until the
     * activity is destroyed, so without the cancel every resume would add one more cart collector.
     */
    private var _cartChangesJob: Job? = null

    /**
     * Main color from the store's appearance theme; it drives the strokes, tints, the filled add
     * button and the sale price colour.
     */
    private val _colorMain: Int by lazy { ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.mainColor) }
    private val _imageAdapter: ImagePagerAdapter by lazy { ImagePagerAdapter(_imageClickListener) }
    private val _discountHelper: DiscountHelper by lazy { DiscountHelper(this, _numberFormat) }
    internal val _binding: ActivityProductModificationsDetailsBinding by lazy {
        ActivityProductModificationsDetailsBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Only the product id is passed; the full product is loaded again in onCreate. The store
         * model and settings travel as parcelables under the keys that the lazy properties read
         * back.
         */
        @JvmStatic
        fun start(
            context: Context,
            product: RecognizeProductModel,
            storeModel: StoreModel?,
            storeSettings: StoreSettingsModel?
        ) {
            val intent = Intent(context, ProductModificationsDetailsActivity::class.java)
            intent.putExtra("ProductId", product.id)
            intent.putExtra("StoreModel", storeModel)
            intent.putExtra("StoreSettingsModel", storeSettings)
            context.startActivity(intent)
        }
    }

    /**
     * The order of steps matters: the layout must be set before initView touches views, and
     * LiveData still delivers a value posted by the request once the observer in initObserve
     * becomes active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.handleWindowState(
            this,
            isDarkTheme = false,
            isTransparentStatusBarAndNavigationBar = true
        )
        setContentView(_binding.root)

        _viewModel.getProductDetails(_storeModel?.id, _productId)

        initView()
        initObserve()
    }

    override fun onResume() {
        super.onResume()
        _viewModelStoreTabState.listenCartChanges()
        // Cancel first, then relaunch, so exactly one collection of CartRepository changes runs
        // per resumed screen; collectLatest abandons unfinished handling of an older emission when
        // a newer one arrives.
        _cartChangesJob?.cancel()
        _cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges().collectLatest(ProductModificationsDetailsActivityOnResumeClosure1x1(this@ProductModificationsDetailsActivity))
        }
    }

    private fun initView() {
        with(_binding) {
            // The toolbar starts transparent; the scroll listener below makes it opaque later.
            setupToolbarColors(Color.TRANSPARENT, ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.linkColor))

            with(toolBar) {
                with(textViewBack) {
                    setOnClickListener { this@ProductModificationsDetailsActivity.onBackPressed() }
                    setIcon(ContextCompat.getDrawable(this@ProductModificationsDetailsActivity, R.drawable.ic_back_button))
                    setIconColor(ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.mainColor))
                    setBackTitleVisibility(false)
                    setViewBackgroundColor(Color.TRANSPARENT)
                }

                with(toolbarCartView) {
                    setOnClickListener {
                        // Without an access token the cart icon opens sign-in instead of the cart,
                        // the same rule the add button uses.
                        if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                            startActivity(Intent(this@ProductModificationsDetailsActivity, AuthenticationActivity::class.java))
                        } else {
                            CartActivityNew.start(this@ProductModificationsDetailsActivity)
                        }
                    }
                    setIconColor(ColorUtility.getColorOrBlack(_storeSettings?.appearanceTheme?.mainColor))
                    setBackgroundColor(_storeSettings?.appearanceTheme?.mainColor ?: "")
                    setViewBackgroundColor(Color.TRANSPARENT)
                }
            }

            viewPager.adapter = _imageAdapter
            viewPager.registerOnPageChangeCallback(ProductModificationsDetailsActivityInitViewClosure1x2(this))

            itemCount.setOnClickListener { _productCountingHelper?.onTextItemClicked() }
            // Decrease only when the displayed number is above the helper's minValue. A missing
            // helper or min counts as 0, and unparseable text counts as 0. Example: min 1 and text
            // "2" decreases; text "1" does nothing.
            minusItem.setOnClickListener {  itemCount.text.toString().toDoubleOrNull().let {  number ->
                if ((_productCountingHelper?.minValue?.toDouble() ?: 0.0) < (number ?: 0.0)) _productCountingHelper?.onDecrease() } }
            // Increase only while the displayed number is below maxValue, which falls back to 100
            // when unknown. Example: with no max, text "100" stops further increases.
            plusItem.setOnClickListener { itemCount.text.toString().toDoubleOrNull().let {  number ->
                if ((_productCountingHelper?.maxValue?.toDouble() ?: 100.0) > (number ?: 0.0)) _productCountingHelper?.onIncrease() } }


            // Three outcomes, in order. If a required group is unfilled, the screen scrolls to it.
            // Without a token, sign-in opens. Otherwise the quantity is sent to the cart, or the
            // item is removed when the quantity is zero.
            addToCart.setOnClickListener {
                if (!isAllRequiredFieldsFiled()) {
                    _modificationAdapterList.firstOrNull { adapter ->
                        adapter.parentView.visibility == View.VISIBLE &&
                                (adapter.choseType == ChoiceTypeEnum.SINGLE_REQUIRED ||
                                        adapter.choseType == ChoiceTypeEnum.MULTIPLE_REQUIRED) &&
                                adapter.selectedItemsIds.isEmpty()
                    }?.let {
                        // The target is the group's top plus half the screen height, scrolled over
                        // 1000 ms. Only the first visible required group with no selection is
                        // targeted, the same condition isAllRequiredFieldsFiled checks.
                        scrollView.smoothScrollTo(0, it.parentView.top + this@ProductModificationsDetailsActivity.getScreenHeight() / 2, 1000)
                    }
                } else if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    startActivity(Intent(this@ProductModificationsDetailsActivity, AuthenticationActivity::class.java))
                } else {
                    _productCountingHelper?.item?.let { modaItem ->
                        val count = getCurrentQty()
                        // The current counter quantity is written onto the helper's item before it
                        // is sent, so the cart call carries the shown amount.
                        modaItem.quantityInCart = count
                        if (count != BigDecimal.ZERO) {
                            val selectedItemsIds = ArrayList<String>()
                            // Ids come from every adapter. Hidden groups add none, because
                            // initModificationStates clears their selections when it hides them.
                            _modificationAdapterList.forEach { it.selectedItemsIds.filterNotNull().let { selectedItemsIds.addAll(it) } }

                            FacebookPixel.addedToCart(_storeModel?.title, modaItem, _storeModel?.currency)

                            // The button's state handler is bound to requestLiveData before the
                            // request starts, so it sees the request from its beginning.
                            addToCart.setStateHandler(_viewModelStoreTabState.requestLiveData)
                            _viewModelStoreTabState.changeItemCount(modaItem, selectedItemsIds)
                        } else {
                            addToCart.setStateHandler(_viewModelStoreTabState.requestLiveData)
                            _viewModelStoreTabState.removeItem(modaItem)
                        }
                    }
                }
            }

            // Parallax for the image pager, fading in the toolbar background and shadow while scrolling
            scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val alpha = (scrollY - viewPager.height / 3.5).toInt()
                // Integer division: the pager moves half the scroll distance, e.g. scrollY 301
                // gives translationY 150.
                viewPager.translationY = (scrollY / 2).toFloat()
                // alpha is the scroll past a third of the pager height (height / 3.5). Example:
                // with a 700 px pager, scrollY 300 gives alpha 100, a partly white foreground over
                // the images.
                val transparentColor: Int = Color.argb(alpha.coerceIn(0, 255), 255, 255, 255)
                // The toolbar stays transparent until alpha reaches 255 and then turns fully white
                // at once; with the 700 px pager that happens at scrollY 455.
                val finalColor = if (alpha >= 255) transparentColor else Color.TRANSPARENT

                setupToolbarColors(
                    finalColor,
                    ColorUtility.getColorOrBlack(
                        _storeSettings?.appearanceTheme?.linkColor
                    )
                )

                viewPagerForeground.setBackgroundColor(transparentColor)

                // The shadow fades in over the 20 px after alpha passes 250. With the 700 px
                // pager, scrollY 450 gives alpha 0, scrollY 460 gives 0.5, and scrollY 470 or more
                // gives 1.
                val shadow = alpha - 250

                if (shadow in 0..20) {
                    toolBar.toolBarShadow.alpha = shadow / 20f
                    toolBar.toolBarShadow.visibility = View.VISIBLE
                } else if (shadow < 0) {
                    toolBar.toolBarShadow.alpha = 0f
                    toolBar.toolBarShadow.visibility = View.GONE
                } else if (shadow > 0) {
                    toolBar.toolBarShadow.alpha = 1f
                    toolBar.toolBarShadow.visibility = View.VISIBLE
                }
            }

            // The each/weight switch gets a main-colour outline and a filled main-colour selected
            // item; it is shown only when checkEachLbViewVisibility is true.
            with(eachLbSwitchView) {
                background = GradientDrawable().apply {
                    setStroke(1, _colorMain)
                    cornerRadius = 20f
                }

                setSelectedTextColor(Color.WHITE)
                setUnselectedTextColor(getColor(R.color.midnight))

                GradientDrawable().apply {
                    setColor(_colorMain)
                    cornerRadius = 20f

                }.let { setSelectedItemBackground(it) }

                setPadding(10, 10, 10, 10)
            }

            plusItem.setColorFilter(_colorMain, PorterDuff.Mode.SRC_IN)
            minusItem.setColorFilter(_colorMain, PorterDuff.Mode.SRC_IN)

            // The counter box gets the same 1 px main-colour outline and 20 radius as the switch.
            counterLayout.background = GradientDrawable().apply {
                setStroke(1, _colorMain)
                cornerRadius = 20f
            }
        }
    }

    private fun initObserve() {
        with(_viewModel) {
            observeMainRequestState(this, _binding.stateLayout)
            productLiveData.observe(this@ProductModificationsDetailsActivity) {
                // Every emission replaces the product and rebuilds all product views, the
                // modification groups and the counting helper.
                _productItem = it
                setupProductDetails(_binding)
            }
        }
        // Any value on cartLiveData closes this screen, whatever the value is.
        _viewModelStoreTabState.cartLiveData.observe(this) { this.finish() }
    }

    private fun showDiscountedProductDetailsFragment(item: ProductModel) {
        // Opens the discount dialog fragment with the product and the store extras under the keys
        // this activity also uses.
        DiscountedProductDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("model", item)
                putParcelable("StoreModel", _storeModel)
                putParcelable("StoreSettingsModel", _storeSettings)
            }
        }.show(supportFragmentManager, null)
    }

    /**
     * True only when approxWeight parses as a number and the price unit is not Each. Example:
     * approxWeight "0.5" with a non-Each unit gives true; a null or non-numeric approxWeight gives
     * false.
     */
    private fun checkEachLbViewVisibility(item: ProductModel): Boolean {
        item.settings?.approxWeight.let {
            return if (it?.toDoubleOrNull() != null) {
                PriceUnitType.findByValue(item.priceUnits) != PriceUnitType.Each
            } else false
        }
    }

    /**
     * Zero until the counting helper exists.
     */
    private fun getCurrentQty(): BigDecimal =
        _productCountingHelper?.item?.quantityInCart ?: BigDecimal.ZERO

    private fun setupProductDetails(binding: ActivityProductModificationsDetailsBinding) {
        // Order: main image first (an empty string when absent), then the nutrition logo, then the
        // additional logos. _imageClickListener builds the same order, so a pager position indexes
        // the same image full screen.
        val imageList = ArrayList<String>().apply {
            add(_productItem.image.orEmpty())
            _productItem.logos?.nutrition?.let { add(it) }
            _productItem.logos?.additional?.let { addAll(it) }
        }

        // Dots appear only for two or more images, with at most six visible at a time.
        if (imageList.size > 1) {
            binding.indicator.setNoOfPages(imageList.size)
            binding.indicator.setVisibleDotCounts(6)
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.indicator.visibility = View.GONE
        }
        _imageAdapter.submitList(imageList)

        binding.title.text = _productItem.title
        val isCollapsingDescription = !_productItem.description.isNullOrEmpty()
        // The description is rendered as HTML. Its title row, which toggles the body and turns the
        // arrow 180 degrees, is hidden when the description is null or empty.
        binding.description.text = HtmlCompat.fromHtml(_productItem.description ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.descriptionsTitle.visibility = if (isCollapsingDescription) View.VISIBLE else View.GONE
        binding.descriptionArrow.setColorFilter(_colorMain, PorterDuff.Mode.SRC_IN)
        binding.descriptionsTitle.setOnClickListener {
            binding.description.visibility = if (binding.description.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.descriptionArrow.animate().rotation(if (binding.description.visibility == View.VISIBLE) 180F else 0F).start()
        }

        // Ingredients follow the same collapse pattern as the description, but as plain text.
        val isCollapsingIngredients = !_productItem.ingredients.isNullOrEmpty()
        binding.ingredients.text = _productItem.ingredients
        binding.ingredientsTitle.visibility = if (isCollapsingIngredients) View.VISIBLE else View.GONE
        binding.ingredientsArrow.setColorFilter(_colorMain, PorterDuff.Mode.SRC_IN)
        binding.ingredientsTitle.setOnClickListener {
            binding.ingredients.visibility = if (binding.ingredients.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.ingredientsArrow.animate().rotation(if (binding.ingredients.visibility == View.VISIBLE) 180F else 0F).start()
        }

        // Missing or unparseable prices count as 0. Example: salePrice "3.99" and price "5.49"
        // show 3.99 with a struck-through 5.49; salePrice "0" shows 5.49 alone.
        val salePrice = _productItem.salePrice?.toDoubleOrNull() ?: 0.0
        if (salePrice > 0) {
            binding.price.text = _numberFormat.format(salePrice)
            binding.oldPrice.paintFlags = binding.oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.oldPrice.text = _numberFormat.format(_productItem.price?.toDoubleOrNull() ?: 0.0)
            binding.oldPrice.visibility = View.VISIBLE
        } else {
            binding.price.text = _numberFormat.format(_productItem.price?.toDoubleOrNull() ?: 0.0)
            binding.oldPrice.visibility = View.GONE
        }
        binding.priceUnit.text = String.format("/ %s", _productItem.priceUnitsLocalize)
        // Example: volume "12" and unit "oz" give "12 oz". With qtyInPack "6" the Double prints as
        // "6.0 x 12 oz"; a qtyInPack of 1 or less leaves it unchanged.
        var volumeAmount = String.format("%s %s", _productItem.volume ?: "", _productItem.volumeUnitsLocalize ?: "")

        val qtyInPack = _productItem.qtyInPack?.toDoubleOrNull() ?: 0.0
        if (qtyInPack > 1.0) volumeAmount = String.format("%s x %s", qtyInPack, volumeAmount)

        binding.volumeUnit.text = volumeAmount

        binding.discountLayout.setOnClickListener { showDiscountedProductDetailsFragment(_productItem) }

        // Only NONE, SALE and GIFT change the badge; any other type leaves the discount row's
        // visibility as it was.
        when (DiscountType.findByValue(_productItem.discountType)) {
            DiscountType.NONE -> {
                binding.discountLayout.visibility = View.GONE
            }
            DiscountType.SALE -> {
                binding.discountLayout.visibility = View.VISIBLE
                binding.discountIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_sale_new))
            }
            DiscountType.GIFT -> {
                binding.discountLayout.visibility = View.VISIBLE
                binding.discountIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_gift))
            }
            else -> {}
        }

        val discountSetting = _productItem.discount?.settings
        val salePrice2 = _productItem.salePrice?.toDoubleOrNull() ?: 0.0
        val price = _productItem.price?.toDoubleOrNull() ?: 0.0
        ImageViewCompat.setImageTintList(binding.discountIcon, ColorStateList.valueOf(DynamicResources.appBaseColor))
        binding.hasDiscount.setTextColor(ColorStateList.valueOf(DynamicResources.appBaseColor))

        if (DiscountType.findByValue(_productItem.discount?.type) == DiscountType.ONE_FREE) {
            getString(R.string.buy_num_get_free, discountSetting?.amount?.min ?: "", discountSetting?.amount?.product ?: "", _productItem.title ?: "")
        } else {
            String.format("%s %s", getString(R.string.save), _numberFormat.format(price - salePrice2))
        }

        // The visible discount line comes from DiscountHelper.
        binding.hasDiscount.text = _discountHelper.getDiscountText(_productItem)

        if (DiscountType.SALE == DiscountType.findByValue(_productItem.discountType)) {
            binding.price.setTextColor(_colorMain)
        }

        // Modification groups are built here, and their callback later refreshes the button price.
        setupDeli(binding, _productItem)

        val showEachLB = checkEachLbViewVisibility(_productItem)
        // Starting quantity: the previous helper's quantity when it is above zero, otherwise
        // settings.weight.initial when the switch is shown, otherwise settings.qty.initial, and
        // 1.0 when any of these fails to parse. Example: qty.initial "2" gives 2.0, stored as
        // BigDecimal "2.0".
        val item = _productItem.p.apply {
            val initialQty = if (getCurrentQty() > BigDecimal.ZERO) {
                getCurrentQty().toDouble()
            } else if (showEachLB) {
                _productItem.settings?.weight?.initial?.toDoubleOrNull() ?: 1.0
            } else {
                _productItem.settings?.qty?.initial?.toDoubleOrNull() ?: 1.0
            }
            quantityInCart = BigDecimal(initialQty.toString())
            quantityFullInCart = initialQty
        }
        // The switch view goes to the helper only when showEachLB is true, so weight toggling
        // exists only for approximate-weight items.
        _productCountingHelper = ProductCountingHelper(
            _storeModel,
            this,
            item,
            null,
            null,
            if (showEachLB) binding.eachLbSwitchView else null,
            _productItemListener,
            null,
            null,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            true,
            true,
            ProductModificationsDetailsActivitySetupProductDetailsClosure7(binding, this),
            null,
            false,
            _colorMain
        )

        // With the switch shown the add area stacks vertically to make room for it.
        binding.addCardBaseLayout.orientation = if (showEachLB) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        binding.eachLbSwitchView.visibility = if (showEachLB) View.VISIBLE else View.GONE
    }

    /**
     * Only the discount tap is acted on here; the cart is changed from the add button handler.
     */
    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {}

        override fun discountClick(item: ProductModel) {
            showDiscountedProductDetailsFragment(item)
        }
    }

    /**
     * The list is rebuilt in the same order as in setupProductDetails, so pos matches the tapped
     * page in the full-screen viewer.
     */
    private val _imageClickListener: (Int) -> Unit = { pos ->
        val imageList = arrayListOf<String>().apply {
            add(_productItem.image.orEmpty())
            _productItem.logos?.nutrition?.let { add(it) }
            _productItem.logos?.additional?.let { addAll(it) }
        }

        val intent = Intent(this@ProductModificationsDetailsActivity, FullScreenImageActivity::class.java)
        intent.putExtra("SelectedIndex", pos)
        intent.putStringArrayListExtra("ImagesList", imageList)
        startActivity(intent)
    }

    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        // Shows an OK-only dialog naming the maximum quantity allowed.
        override fun openDialog(maxValue: BigDecimal) {
            DialogUtils.createDialogWithOkButton(
                getString(R.string.max_value),
                getString(R.string.max_value_is, maxValue.toString()),
                this@ProductModificationsDetailsActivity
            )
        }
    }

    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        // Forwards to the activity's onTextItemClicked with this activity and the helper.
        override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
            this@ProductModificationsDetailsActivity.onTextItemClicked(item, this@ProductModificationsDetailsActivity, helper)
        }
    }

    /**
     * Groups whose items are null or empty are skipped and get no adapter. The one
     * initModificationStates call after the loop sets the first visibility and price.
     */
    private fun setupDeli(activityBinding: ActivityProductModificationsDetailsBinding, model: ProductModel) {
        activityBinding.modificationsLayout.removeAllViews()

        model.modifications?.forEach { modification ->
            if (modification.items.isNullOrEmpty()) return@forEach

            LayoutItemModificationBinding.inflate(LayoutInflater.from(this)).apply {
                title.text = modification.title

                status.apply {
                    // The label says Required whenever choice.min has a value, and the status text
                    // takes the main colour.
                    val isRequired = modification.choice?.min.hasValue()
                    setTextColor(
                        if (isRequired) _colorMain
                        else ContextCompat.getColor(this@ProductModificationsDetailsActivity, R.color.raven)
                    )

                    setText(if (isRequired) R.string.required else R.string.optional)
                }

                recyclerView.apply {
                    layoutManager = LinearLayoutManager(this@ProductModificationsDetailsActivity)

                    // getShowImages picks the image-row adapter; otherwise the plain list adapter
                    // is used. Both take the same callback, which re-runs the visibility rules and
                    // price for the whole list.
                    val adapter = if (modification.getShowImages()) {
                        ModificationImagesAdapter(
                            modificationModel = modification,
                            parentView = root,
                            _colorMain,
                            _numberFormat
                        ) { initModificationStates(activityBinding, model) }.apply {
                            submitList(modification.items)
                        }
                    } else {
                        ModificationListAdapter(
                            modificationModel = modification,
                            parentView = root,
                            _colorMain,
                            _numberFormat
                        ) { initModificationStates(activityBinding, model) }.apply {
                            submitList(modification.items)
                        }
                    }

                    // Added in model order, so list order matches the order of the group views in
                    // the layout.
                    this@ProductModificationsDetailsActivity._modificationAdapterList.add(adapter)

                    this.adapter = adapter
                }

                activityBinding.modificationsLayout.addView(root)
            }
        }

        initModificationStates(activityBinding, model)
    }

    /**
     * Groups are evaluated in one pass in list order. A group without relationships is always
     * shown. With op "or" it is shown when any adapter has any listed id selected. Otherwise one
     * single adapter must hold all listed ids: items [a, b] with a chosen in one group and b in
     * another stays hidden.
     */
    private fun initModificationStates(activityBinding: ActivityProductModificationsDetailsBinding, model: ProductModel) {
        _modificationAdapterList.forEach { adapter ->
            val relationships = adapter.modificationModel?.relationships

            if (relationships == null || relationships.items.isNullOrEmpty()) {
                // A group coming back from GONE gets its default selections reapplied and redrawn.
                if (adapter.parentView.visibility == View.GONE) {
                    adapter.initDefaultSelections()
                    adapter.notifyDataSetChanged()
                }
                adapter.parentView.visibility = View.VISIBLE

                return@forEach
            }

            val isVisible = _modificationAdapterList.any { selectedChoice ->
                if (relationships.op.equals("or", ignoreCase = true)) {
                    relationships.items!!.any { selectedChoice.selectedItemsIds.contains(it) }
                } else {
                    selectedChoice.selectedItemsIds.containsAll(relationships.items!!)
                }
            }

            if (isVisible) {
                if (adapter.parentView.visibility == View.GONE) {
                    adapter.initDefaultSelections()
                    adapter.notifyDataSetChanged()
                }
                adapter.parentView.visibility = View.VISIBLE
            } else {
                // A hidden group loses its selections, so its ids are neither priced nor sent to
                // the cart.
                adapter.selectedItemsIds.clear()
                adapter.parentView.visibility = View.GONE
            }
        }

        calculateTotalPrice(activityBinding, model)
    }

    /**
     * Adds up the prices of all selected items across groups; an id with no matching item counts
     * 0. Example: selected items priced 0.5 and 1.25 give 1.75, which Helper.calculatePrice
     * combines with the quantity and product, and only totalWithDiscount is used.
     */
    internal fun calculateTotalPrice(binding: ActivityProductModificationsDetailsBinding, model: ProductModel) {
        val modificationsWeight = _modificationAdapterList.sumOf {
            adapter -> adapter.selectedItemsIds.sumOf {
                modificationItemId -> adapter.modificationModel?.items?.find { it.id == modificationItemId }?.price ?: 0.0
            }
        }

        val isSufficientRequired = isAllRequiredFieldsFiled()
        val itemQty = getCurrentQty().toDouble()
        val totalWithDiscount = Helper.calculatePrice(
            itemQty,
            model,
            modificationsWeight
        ).totalWithDiscount

        binding.addToCart.apply {
            // When all required groups are filled, the button shows the label and the formatted
            // total on two lines with a filled main-colour background. Otherwise it shows the
            // choose-options text, only an outline, and main-colour text.
            setText(if (isSufficientRequired) {
                String.format(
                    "%s\n%s",
                    HtmlCompat.fromHtml(getString(R.string.add_to_card_with_price, ""), HtmlCompat.FROM_HTML_MODE_LEGACY),
                    _numberFormat.format(totalWithDiscount)
                )
            } else {
                context.getString(R.string.choose_options)
            })

            GradientDrawable().apply {
                if (isSufficientRequired) setColor(_colorMain) else setStroke(1, _colorMain)
                cornerRadius = 20f
            }.let { setButtonBackgroundDrawable(it) }
            setTextColor(if (isSufficientRequired) Color.WHITE else _colorMain)
        }
    }

    /**
     * True when no visible required group lacks a selection. Hidden groups and an empty adapter
     * list pass; a visible SINGLE_REQUIRED group with nothing chosen makes it false.
     */
    private fun isAllRequiredFieldsFiled() = _modificationAdapterList.none {
        it.parentView.visibility == View.VISIBLE &&
                (it.choseType == ChoiceTypeEnum.SINGLE_REQUIRED || it.choseType == ChoiceTypeEnum.MULTIPLE_REQUIRED) &&
                it.selectedItemsIds.isEmpty()
    }
}
