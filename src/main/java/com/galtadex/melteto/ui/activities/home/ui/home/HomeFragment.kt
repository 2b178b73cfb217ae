/*
 * Shows a store's home page as one scrolling list: a single header row from HomePageHeaderAdapter
 * (address, store info, mode tabs) followed by widget rows from WidgetAdapter, joined in a
 * ConcatAdapter. Widgets are requested from HomeViewModel for the store id in the host activity's
 * intent, the saved store mode and a tablet-or-phone display type. Each new widget layout waits
 * for the host HomeActivity's settings LiveData before the list is rebuilt. Per-widget product
 * pages arrive as a map and are pushed straight into the nested paging lists currently on screen.
 * Mode changes go through the activity-scoped StoreDetailsMainTabsViewModel, which may open an
 * unsupported-products screen whose result either keeps the requested mode or rolls back to the
 * last one.
 */
package com.galtadex.melteto.ui.activities.home.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.FragmentHomeBinding
import com.galtadex.melteto.model.orderModels.UnsupportedItem
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductsActivity
import com.galtadex.melteto.presentation.select_address.ChangeLocationActivity
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.ui.activities.cart.CartActivityNew
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.adapters.homePageAdapters.HomePageHeaderAdapter
import com.galtadex.melteto.ui.base.BaseRequestFragment
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import com.galtadex.melteto.ui.fragments.StoreInfoFragment
import io.melteto.layoutview.BannerSlideAdapter
import io.melteto.layoutview.DepartmentAdapter
import io.melteto.layoutview.WidgetAdapter
import io.melteto.models.enum_.BannerActionType
import io.melteto.models.enum_.DisplayType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.homePageModels.HomePageHeaderAdapterModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.PaginationScrollListener
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeFragment : BaseRequestFragment<FragmentHomeBinding, HomeViewModel>() {
    /**
     * Function that builds FragmentHomeBinding from an inflater, an optional parent and an attach
     * flag.
     */
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding get() = HomeFragmentInflaterClosure

    override val viewModelStoreOwner get() = this

    override val viewModelType get() = HomeViewModel::class.java

    override val stateLayout get() = binding.stateLayout

    /**
     * Read lazily because requireActivity() throws before the fragment is attached; null when the
     * intent has no "storeId" extra, and that null is then passed to every getStoreWidgets and
     * changeMode call.
     */
    private val _storeId by lazy { requireActivity().intent.getStringExtra("storeId") }

    /**
     * The header adapter is only ever given a one-item list, so it always occupies adapter
     * position 0 and every widget row sits one position further down.
     */
    private val _headerAdapter by lazy { HomePageHeaderAdapter(_headerClickListener) }

    /**
     * Scoped to the host activity, so mode, address and unsupported-product state are shared with
     * other fragments of the same activity.
     */
    private val _viewModelStoreTabState by activityViewModels<StoreDetailsMainTabsViewModel>()

    /**
     * Filled from the latest unsupported-products event and read by _resultChangeMode: the last
     * mode is restored on cancel, and the requested mode is applied on success.
     */
    private var _lastSelectedMode: String? = null
    private var _requestedMode: String? = null
    /**
     * Kept so onResume can cancel the previous cart collector before starting a new one; without
     * it each resume would add another collector.
     */
    private var _cartChangesJob: Job? = null
    /**
     * The settings observer added by the latest widgets emission, removed before the next one is
     * added so only one list rebuild reacts to settings changes.
     */
    private var _settingsObserver: Observer<Pair<StoreModel?, StoreSettingsModel?>>? = null

    /**
     * The cast throws if the host is not HomeActivity; being lazy, the value read on first access
     * is kept for the rest of the fragment's life.
     */
    internal val _storeModel by lazy {
        (requireActivity() as HomeActivity).let {
            it.storeModel
        }
    }

    private val _storeSettingsModel by lazy {
        (requireActivity() as HomeActivity).let {
            it.storeSettingsModel
        }
    }

    /**
     * Built once on first access, so the login flag (non-empty access token), base colour and
     * lastSelectedMode passed here are the values at that moment and are not passed in again
     * later.
     */
    internal val _widgetAdapter: WidgetAdapter by lazy {
        WidgetAdapter(
            lifecycleScope,
            viewModel.widgetProductsLiveData as LiveData<Map<String, WidgetBaseProductsModel>>,
            _storeModel,
            _storeSettingsModel,
            !MelteToPrefs.accessToken.isNullOrEmpty(),
            DynamicResources.getAppBaseColor(),
            MelteToPrefs.lastSelectedMode,
            requestListener,
            _clickListener,
            null,
            _productItemListener,
            _openProductModificationPageListener,
            _openAuthenticationPageListener,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            _bannerClickListener,
            _departmentClickListener
        )
    }

    /**
     * Products with modifications open their details page without a login check; all other
     * products need a saved access token, otherwise the authentication screen opens instead.
     */
    private val _clickListener = object : WidgetAdapter.OnClickListener {
        override fun onProductItemClicked(item: RecognizeProductModel) {
            if (item.hasModifications) {
                Intent(
                    context,
                    ProductModificationsDetailsActivity::class.java
                ).apply {
                    putExtra("ProductId", item.id)
                    putExtra("StoreModel", _storeModel)
                    putExtra("StoreSettingsModel", _storeSettingsModel)
                    requireActivity().startActivity(this)
                }
            } else {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    AuthenticationActivity.start(requireContext())
                } else {
                    ProductDetailsActivity.start(
                        requireContext(),
                        item,
                        _storeModel,
                        _storeSettingsModel
                    )
                }
            }
        }

        // Goes to department products only when departmentId is non-empty and categoryId is empty,
        // because a non-empty departmentId reduces the first clause to an empty categoryId.
        // Examples: dept "5", cat "" gives department; dept "5", cat "9" gives category; a null
        // model or empty departmentId gives category.
        override fun onDepartmentItemClicked(model: FilterModel?) {
            if ((model?.departmentId.isNullOrEmpty() || model?.categoryId.isNullOrEmpty())
                && model?.departmentId.isNullOrEmpty().not()
            ) {
                findNavController().navigate(
                    HomeFragmentDirections.actionNavStoreHomeToNavDepartmentProducts(
                        _storeModel,
                        model
                    )
                )
            } else {
                findNavController().navigate(
                    HomeFragmentDirections.actionNavStoreHomeToNavCategoryProducts(
                        _storeModel,
                        model
                    )
                )
            }
        }
    }

    private val _headerClickListener = object : HomePageHeaderAdapter.OnClickListener {
        override fun addressClick() {
            // The current saved address line is handed to the picker; its answer comes back
            // through _resultLauncher.
            val intent = Intent(requireContext(), ChangeLocationActivity::class.java).apply {
                putExtra(
                    "Address",
                    MelteToPrefs.lastSelectedAddress?.addressLine
                )
            }
            _resultLauncher.launch(intent)
        }

        override fun storeInfoClick() {
            // Shown through the child fragment manager with the store address hidden.
            StoreInfoFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("storeModel", _storeModel)
                    putBoolean("hideStoreAddress", true)
                }
                show(this@HomeFragment.childFragmentManager, null)
            }
        }

        // Tells the shared ViewModel about the new tag, clears loaded widget products and resets
        // visiblePositions so widgets load again, then refetches. The refetch uses getMode(),
        // which reads MelteToPrefs.lastSelectedMode rather than tag.
        override fun changeAvailableClick(tag: String) {
            _viewModelStoreTabState.changeMode(_storeId, tag)
            viewModel.clearWidgetProductsLiveData()
            _widgetAdapter.visiblePositions = mutableMapOf()
            viewModel.getStoreWidgets(
                _storeId,
                getMode()?.value,
                getDisplay().value
            )
        }
    }

    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun discountClick(item: ProductModel) {
            DiscountedProductDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("model", item)
                    putParcelable("StoreModel", _storeModel)
                    putParcelable("StoreSettingsModel", _storeSettingsModel)
                }
                show(this@HomeFragment.childFragmentManager, null)
            }
        }

        // Only count and item are forwarded; modifications and isModificationItem are not, and
        // with a null baseListener the call does nothing.
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {
            baseListener?.addOrDeleteProduct(count, item)
        }
    }

    private val requestListener = object : WidgetAdapter.RequestListener {
        // The storeId and storeMode arguments are not used; the request always uses this
        // fragment's store id and the mode from getMode().
        override fun bulkProductsByDepartmentRequest(
            storeId: String?,
            storeMode: String?,
            list: List<FilterBaseModel>
        ) {
            viewModel
                .getBulkProductsByDepartment(
                    _storeModel?.id,
                    getMode()?.value,
                    list
                )
        }
    }

    private val _openProductModificationPageListener =
        object : ProductCountingHelper.OpenProductModificationPage {
            // Opens the page with this fragment's own store and settings, not the storeModel
            // argument.
            override fun openPage(
                storeModel: StoreModel?,
                item: RecognizeProductModel,
            ) {
                ProductModificationsDetailsActivity.start(
                    requireContext(),
                    item,
                    storeModel = _storeModel,
                    storeSettings = _storeSettingsModel
                )
            }
        }

    private val _openAuthenticationPageListener = object :
        ProductCountingHelper.OpenAuthenticationPage {
        override fun openPage() {
            AuthenticationActivity.start(requireContext())
        }
    }

    private val _openMaxValueDialogListener =
        object : ProductCountingHelper.OpenMaxValueDialog {
            // maxValue is shown through its BigDecimal string form, so 10.50 appears as "10.50".
            override fun openDialog(maxValue: BigDecimal) {
                DialogUtils.createDialogWithOkButton(
                    message = getString(R.string.max_value_is, "$maxValue"),
                    title = getString(R.string.max_value),
                    context = context
                )
            }
        }

    private val _onTextItemClickedListener =
        object : ProductCountingHelper.OnTextItemClicked {
            // Delegates to onTextItemClicked, handing it the host activity and the helper that
            // raised the event.
            override fun onTextItemClicked(
                item: RecognizeProductModel,
                helper: ProductCountingHelper
            ) {
                onTextItemClicked(
                    item = item,
                    activity = requireActivity(),
                    helper = helper
                )
            }
        }

    private val _bannerClickListener = object : BannerSlideAdapter.OnBannerClickListener {
        override fun onItemClick(item: ActionModel?) {
            // Banner types other than FILTER and LINK, including unknown or null types, are
            // ignored.
            when (BannerActionType.findByValue(item?.type)) {
                BannerActionType.FILTER -> {
                    // Department screen only when departmentId does not parse to 0 (null or
                    // non-numeric also pass), categoryId and tagId parse exactly to 0, and search
                    // is an empty string. Example: dept "3", cat "0", tag "0", search "" gives
                    // department; cat "" parses to null, which is not 0, so it gives category.
                    if (
                        item?.filter?.departmentId?.toLongOrNull() != 0L
                        && item?.filter?.categoryId?.toLongOrNull() == 0L
                        && item.filter?.tagId?.toLongOrNull() == 0L
                        && item.filter?.search?.isEmpty() == true
                    ) {
                        findNavController().navigate(
                            HomeFragmentDirections.actionNavStoreHomeToNavDepartmentProducts(
                                _storeModel,
                                item.filter
                            )
                        )
                    } else
                        findNavController().navigate(
                            HomeFragmentDirections.actionNavStoreHomeToNavCategoryProducts(
                                _storeModel,
                                item?.filter
                            )
                        )
                }

                BannerActionType.LINK -> {
                    // A null or empty link does nothing.
                    item?.link?.let { link ->
                        if (link.isNotEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(link)
                            // startActivity is skipped when no installed app resolves the intent,
                            // so an unhandled URL does nothing.
                            if (intent.resolveActivity(requireActivity().packageManager) != null)
                                requireActivity().startActivity(intent)
                        }
                    }
                }

                else -> {}
            }

        }
    }

    private val _departmentClickListener = object : DepartmentAdapter.EventListener {
        override fun onItemClicked(model: DepartmentModel) {
            // An id of "todayDealsId" or a type of "virtual" (both case-insensitive) opens the
            // sale screen; any other department opens department products with only departmentId
            // set in the filter.
            if (model.id.equals(
                    "todayDealsId",
                    true
                ) || model.type.equals("virtual", true)
            ) {
                findNavController().navigate(
                    HomeFragmentDirections.actionNavStoreHomeToNavSale(
                        _storeModel
                    )
                )
            } else
                findNavController().navigate(
                    HomeFragmentDirections.actionNavStoreHomeToNavDepartmentProducts(
                        _storeModel,
                        FilterModel(departmentId = model.id)
                    )
                )
        }
    }

    /**
     * Registered in a property initializer, so registration happens when the fragment is
     * constructed, as the Activity Result API requires. The address is applied only on RESULT_OK
     * and only when the "address" extra is an ItemAddress.
     */
    private val _resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (result.data?.getSerializableExtra("address") as? ItemAddress?)?.let { address ->
                updateAddress(address)
            }
        }
    }


    /**
     * Result of the unsupported-products screen: OK commits the requested mode, and anything else
     * switches the header tab and the shared state back to the last mode. A null field in either
     * case does nothing.
     */
    private val _resultChangeMode = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            _requestedMode?.let { _viewModelStoreTabState.changeMode(_storeId, it) }
        } else {
            _lastSelectedMode?.let {
                _headerAdapter.changeTab(it)
                _viewModelStoreTabState.changeMode(_storeId,
                    it
                )
            }
        }
    }

    /**
     * The cart icon opens authentication when there is no access token, otherwise the cart; the
     * first widget request is then sent.
     */
    override fun initView(binding: FragmentHomeBinding, viewModel: HomeViewModel) {
        binding.toolBar.toolbarCartView.setOnClickListener {
            if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                startActivity(Intent(requireContext(), AuthenticationActivity::class.java))
            } else {
                CartActivityNew.start(requireContext())
            }
        }
        viewModel.getStoreWidgets(
            _storeId,
            getMode()?.value,
            getDisplay().value
        )
    }

    override fun initLiveData(viewModel: HomeViewModel) {

        // The badge starts from the saved cart info when the view is set up.
        binding.toolBar.toolbarCartView.setProductCount(MelteToPrefs.cartInfo?.totalCount)

        // ------ Subscribe to unsupported Products state ------
        _viewModelStoreTabState.subscribeToUnsupportedProducts()
            .observe(viewLifecycleOwner) {
                // Only event content that getContentIfNotHandled returns is acted on; a null
                // result does nothing.
                it.data?.getContentIfNotHandled()?.let { event ->
                    _lastSelectedMode = event.lastSelectedMode
                    _requestedMode = event.requestedMode
                    // Both mode fields are stored even when the product list is empty, but the
                    // screen is only opened for a non-empty list.
                    if (event.recognizeProductModel.isNullOrEmpty().not()) {

                        // ------ Navigate to Unsupported products page  ------
                        Intent(
                            requireContext(),
                            UnsupportedProductsActivity::class.java
                        ).apply {
                            // The list is copied into a new ArrayList and wrapped in
                            // UnsupportedItem for the intent.
                            putExtra(
                                "unsupportedItem",
                                UnsupportedItem(ArrayList(event.recognizeProductModel))
                            )
                        }
                            .apply { _resultChangeMode.launch(this) }
                    }
                }
            }

        (requireActivity() as HomeActivity).settingsLiveData.observe(viewLifecycleOwner) {
            // Both colours go through ColorUtility.getColorOrBlack, so a missing header or link
            // colour is still passed as a value.
            setupToolbarColors(
                mainColor = ColorUtility.getColorOrBlack(it.second?.appearanceHeader?.color),
                linkColor =  ColorUtility.getColorOrBlack(it.second?.appearanceTheme?.linkColor))
        }
        // Each widgets emission swaps in a new settings observer; since LiveData hands its current
        // value to a new active observer, the rebuild runs at once when settings are already
        // loaded.
        viewModel.widgets.observe(viewLifecycleOwner) {model ->
            _settingsObserver?.let { (requireActivity() as HomeActivity).settingsLiveData.removeObserver(it) }
            (requireActivity() as HomeActivity).settingsLiveData.observe(viewLifecycleOwner, Observer<Pair<StoreModel?, StoreSettingsModel?>> {
                // Header, address and toolbar work needs both store and settings; the list setup
                // further down runs even when either is null.
                if (it.first != null && it.second != null) {
                    // With no selectable modes and no saved address, the store's own address
                    // becomes the selected one, and unparseable coordinates become 0.0.
                    if (it.first?.availableModes.isNullOrEmpty() && MelteToPrefs.lastSelectedAddress == null) {
                        it.first?.let { it1 ->
                            updateAddress(
                                ItemAddress(
                                    it1.address.orEmpty(),
                                    "",
                                    true,
                                    it1.latitude?.toDoubleOrNull() ?: 0.0,
                                    it1.longitude?.toDoubleOrNull() ?: 0.0
                                )
                            )
                        }
                    }

                    // On first use the first available mode is saved and widgets are refetched. If
                    // availableModes is empty, the pref stays null, getMode() falls back to
                    // Pickup, and this refetch repeats on every settings emission.
                    if (MelteToPrefs.lastSelectedMode == null) {
                        MelteToPrefs.lastSelectedMode = it.first?.availableModes?.firstOrNull()
                        viewModel.getStoreWidgets(
                            _storeId,
                            getMode()?.value,
                            getDisplay().value
                        )
                    }

                    binding.toolBar.apply {
                        // True only before the first header submission, so the list jumps to the
                        // top once, after the diff has been applied in the submitList callback.
                        // The !! assertions below rely on the null check at the top of this block.
                        val scrollToFirstItem = (_headerAdapter.currentList.isNullOrEmpty())
                        _headerAdapter.submitList(
                            listOf(
                                HomePageHeaderAdapterModel(
                                    getMode()?.value,
                                    it.first!!,
                                    it.second!!
                                )
                            )
                        ) {
                            if (scrollToFirstItem) {
                                binding.recyclerView.scrollToPosition(0)
                            }
                        }

                        // A missing dark-header flag counts as false, and a missing main colour is
                        // passed as an empty string.
                        textViewBack.setDarkMode(it.second?.appearanceTheme?.getDarkHeader() ?: false)
                        textViewBack.setViewBackgroundColor(
                            it.second?.appearanceTheme?.mainColor ?: ""
                        )
                        toolbarCartView.setIconColor(
                            it.second?.appearanceTheme?.getDarkHeader() ?: false
                        )
                        toolbarCartView.setBackgroundColor(it.second?.appearanceTheme?.mainColor ?: "")
                    }

                }

                // A new layout manager and ConcatAdapter are set on every run, with the header
                // first, so widget index i is at list position i + 1.
                binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

                binding.recyclerView.adapter = ConcatAdapter(
                    _headerAdapter,
                    _widgetAdapter
                )

                _widgetAdapter.submitList(model.layout)
            }.also { _settingsObserver = it })
        }
        (viewModel.widgetProductsLiveData as LiveData<Map<String, WidgetBaseProductsModel>>).observe(viewLifecycleOwner) {
            // value.key, when numeric, marks that widget as visible in the adapter; the map key,
            // when numeric, is the widget index, looked up at index + 1 because of the header.
            // Example: key "2" maps to position 3. Rows not laid out return null and are skipped.
            it.forEach { entry ->
                entry.value.key.toIntOrNull()?.let { key ->
                    _widgetAdapter.visiblePositions.put(key, true)
                }
                entry.key.toIntOrNull()?.let { index ->
                    val itemView =
                        (binding.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(
                            index + 1
                        )
                    // The nested list and its progress bar are looked up inside the row; either
                    // may be null.
                    itemView?.findViewById<RecyclerView>(R.id.recycler_view).let { rv ->
                        val loading = itemView?.findViewById<ProgressBar>(R.id.loading)
                        // Only nested ProductPagingAdapter lists are updated; the progress bar
                        // follows the entry's requesting flag.
                        if (rv?.adapter is ProductPagingAdapter) {
                            // PagingData.from replaces the nested list's content with the full
                            // product list held in the entry.
                            loading?.isVisible = entry.value.requesting
                            (rv.adapter as ProductPagingAdapter).submitData(
                                viewLifecycleOwner.lifecycle,
                                PagingData.from(entry.value.products)
                            )
                            // Old listeners are cleared first so repeated emissions do not stack
                            // several pagination listeners on one list.
                            rv.clearOnScrollListeners()
                            rv.addOnScrollListener(
                                PaginationScrollListener(
                                    HomeFragmentInitLiveDataClosure4x1x2(
                                        entry.value,
                                        loading,
                                        index,
                                        this@HomeFragment,
                                        viewModel
                                    ),
                                    false
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume: restarts the shared cart listening, redraws the header row and
     * restarts the cart collector.
     */
    override fun onResume() {
        super.onResume()

        _viewModelStoreTabState.listenCartChanges()
        _headerAdapter.notifyItemChanged(0)

        // lifecycleScope follows the fragment, not its view, so the collector runs until it is
        // cancelled here on the next resume or the fragment is destroyed. collectLatest cancels a
        // handler still running when a newer value arrives.
        _cartChangesJob?.cancel()
        _cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges()
                .collectLatest(HomeFragmentOnResumeClosure1x1(this@HomeFragment))
        }
    }

    /**
     * Redraws the header row, then stores the address in the shared state for this store.
     */
    private fun updateAddress(address: ItemAddress) {
        _headerAdapter.notifyItemChanged(0)
        _viewModelStoreTabState.setAddress(_storeId, address)
    }

    /**
     * Falls back to the Pickup value when no mode is saved; findByValue may still return null for
     * an unknown saved value, which callers pass on as a null mode.
     */
    internal fun getMode(): StoreMode? {
        val allowedMode = MelteToPrefs.lastSelectedMode ?: StoreMode.Pickup.value
        return StoreMode.findByValue(allowedMode)
    }

    /**
     * R.bool.isTablet comes from resources, so the chosen value follows the device's resource
     * qualifiers: LARGE where it is true, SMALL otherwise.
     */
    private fun getDisplay() =
        if (resources.getBoolean(R.bool.isTablet)) DisplayType.LARGE else DisplayType.SMALL
}
