/*
 * Runs a store's product search screen. initView builds a paged product grid, a search-history
 * list, a horizontal category strip, and a search field with a barcode icon. Typed text, a history
 * tap, a scan or the cancel button all call getData, which asks the view model for search widgets.
 * initLiveData fills the category strip from the first OBJECT_LIST widget. If the first
 * PRODUCT_SLIDER widget's filter differs from the shared _filterModel, it stores that filter and
 * requests paged products, which go into _adapter. Category taps edit the same _filterModel and
 * request again. onResume restarts the cart-change collection.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.FragmentSearchBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.enums.EntityType
import com.galtadex.melteto.shared.wigets.DrawableClickListener
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.adapters.loadingItemViewHolder.PostsLoadStateAdapter
import com.galtadex.melteto.ui.base.BaseRequestFragment
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import io.melteto.layoutview.CategoryAdapter
import io.melteto.models.enum_.DisplayType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.enum_.WidgetType
import io.melteto.models.extensions.addOnItemChangeScrollToTop
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.extensions.setCursorVisible
import io.melteto.models.models.productModels.CategoryModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.SpacesItemDecoration
import io.melteto.models.utils.registerMainLoading
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchFragment :
    BaseRequestFragment<FragmentSearchBinding, SearchViewModel>() {

    /**
     * Holds the load-state listener that registerMainLoading last added to _adapter. It is removed
     * before each new registration, so only one listener drives the main loading state at a time.
     */
    private var _stateListener: ((CombinedLoadStates) -> Unit)? = null
    /**
     * Set by onResume and cancelled before each relaunch, so repeated resumes leave only one cart
     * collector running.
     */
    private var _cartJob: Job? = null

    /**
     * This view model is scoped to the activity and shared with other screens of that activity.
     * Here it is only read by the mode getter.
     */
    private val _viewModelStoreTabState by lazy {
        ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
    }
    /**
     * These lazy properties cast the host to HomeActivity, which throws for any other host. They
     * must not be touched before the fragment is attached.
     */
    private val _storeModel by lazy { (requireActivity() as HomeActivity).storeModel }
    private val _storeSettingsModel by lazy { (requireActivity() as HomeActivity).storeSettingsModel }

    /**
     * This is the single filter object passed as a one-element list to every paged product
     * request. initLiveData replaces its filter, and category clicks change its department and
     * category ids.
     */
    private val _filterModel by lazy(SearchFragment_filterModelClosure2)
    /**
     * The last argument, whether an access token is stored, is read once when the adapter is first
     * created.
     */
    private val _adapter by lazy {
        ProductPagingAdapter(_storeModel, _storeSettingsModel, _productItemClickListener, _productItemListener, _openProductModificationPageListener, _openAuthenticationPageListener, _openMaxValueDialogListener, _onTextItemClickedListener, false, MelteToPrefs.accessToken.isNullOrEmpty().not())
    }

    private val _searchAdapter by lazy(SearchFragment_searchAdapterClosure2)
    private val _categoryAdapter by lazy { CategoryAdapter(_categoryClickListener, _storeSettingsModel) }
    /**
     * A product with modifications opens its modification page even when logged out. Any other
     * product opens its details only when a token exists, and otherwise opens authentication.
     */
    private val _productItemClickListener = object : ProductPagingAdapter.OnProductClickListener {
        override fun onItemClick(context: Context, item: RecognizeProductModel) {
            if (item.hasModifications) {
                ProductModificationsDetailsActivity.start(context, item, _storeModel, _storeSettingsModel)
            } else {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) AuthenticationActivity.start(context)
                else ProductDetailsActivity.start(context, item, _storeModel, _storeSettingsModel)
            }
        }
    }
    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {
            // Only count and item are passed on. The modification arguments are not forwarded, and
            // nothing happens when baseListener is null.
            baseListener?.addOrDeleteProduct(count, item)
        }

        override fun discountClick(item: ProductModel) {
            // The discount sheet gets the product and both store models under the keys "model",
            // "StoreModel" and "StoreSettingsModel". It is shown on the child fragment manager
            // without a tag.
            DiscountedProductDetailsFragment().also { discountedProductDetailsFragment ->
                Bundle().apply {
                    putParcelable("model", item)
                    putParcelable("StoreModel", _storeModel)
                    putParcelable("StoreSettingsModel", _storeSettingsModel)
                }.also { bundle ->
                    discountedProductDetailsFragment.arguments = bundle
                }
            }.show(childFragmentManager, null)
        }
    }
    private val _openProductModificationPageListener = object : ProductCountingHelper.OpenProductModificationPage {
        override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
            // Opens the page with the fragment's own _storeModel rather than the storeModel
            // argument.
            ProductModificationsDetailsActivity.start(requireContext(), item, _storeModel, _storeSettingsModel)
        }
    }
    private val _openAuthenticationPageListener = object : ProductCountingHelper.OpenAuthenticationPage {
        override fun openPage() {
            AuthenticationActivity.start(requireContext())
        }
    }
    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            DialogUtils.createDialogWithOkButton(
                getString(R.string.max_value),
                getString(R.string.max_value_is, maxValue.toString()),
                context
            )
        }
    }
    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
            this@SearchFragment.onTextItemClicked(item, requireActivity(), helper)
        }
    }

    private val _categoryClickListener = object : CategoryAdapter.OnCategoryAdapterClick {
        override fun onClick(data: CategoryModel) {
            // Selecting sets only the id that matches the entity type and leaves the other id
            // unchanged. For example, after selecting department 4 and then category 7, both ids
            // are set. Deselecting clears both ids. When filter is null, every assignment is
            // skipped.
            if (data?.isSelected == true) {
                when (EntityType.findByValue(data.entity)) {
                    EntityType.DEPARTMENT -> _filterModel.filter?.departmentId = data.action?.filter?.departmentId
                    EntityType.CATEGORY -> _filterModel.filter?.categoryId = data.action?.filter?.categoryId
                    else -> {}
                }
            } else {
                _filterModel.filter?.departmentId = null
                _filterModel.filter?.categoryId = null
            }
            // Arms a scroll to top for the next data change, swaps the load-state listener, then
            // re-requests products with the edited filter.
            _adapter.addOnItemChangeScrollToTop(binding.recyclerView)
            _stateListener?.let { _adapter.removeLoadStateListener(it) }
            _stateListener = _adapter.registerMainLoading(viewModel.mainRequestLiveData, SearchFragment_categoryClickListenerOnClickClosure1x2(this@SearchFragment))
            viewModel.getBulkProductsByDepartmentWithPaging3(_storeModel?.id, mode?.value, listOfNotNull(_filterModel))
        }
    }
    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created.
     */
    private val _zxingActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            val scanResult = ScanContract().parseResult(result.resultCode, result.data)
            // Null contents means the scan returned no code. A scanned code is shown in the field
            // and searched as a UPC only. Unlike typed text, it is not added to search history.
            if (scanResult.contents != null) {
                binding.search.setText(scanResult.contents)
                getData(null, scanResult.contents)
            }
        }

    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding
        get() = SearchFragmentInflaterClosure

    override val viewModelType: Class<SearchViewModel>
        get() = SearchViewModel::class.java

    override fun initView(binding: FragmentSearchBinding, viewModel: SearchViewModel) = with(binding) {
        // Without theme settings, the toolbar falls back to a light header and an empty color
        // string.
        toolbarSearch.textViewBack.setDarkMode(_storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
        toolbarSearch.textViewBack.setViewBackgroundColor(_storeSettingsModel?.appearanceTheme?.mainColor ?: "")
        toolbarSearch.toolbarCartView.setIconColor(_storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
        toolbarSearch.toolbarCartView.setBackgroundColor(_storeSettingsModel?.appearanceTheme?.mainColor ?: "")

        toolbarSearch.toolbarTitle.text = getString(R.string.search)
        // The empty-state message is formatted with an empty name, not the search text.
        setupEmptyState("")
        root.setCursorVisible(search)

        recyclerView.adapter = _adapter.withLoadStateFooter(
            footer = PostsLoadStateAdapter(_adapter)
        )
        // Asks _adapter for the view type of each position. Types 1, 2 and 3 take one column, and
        // every other type fills the whole row of SPAN_COUNT_CATEGORIES columns.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, HomeActivity.SPAN_COUNT_CATEGORIES).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Product item view types take one column, everything else spans the full row
                    return when (_adapter.getItemViewType(position)) {
                        1, 2, 3 -> 1
                        else -> HomeActivity.SPAN_COUNT_CATEGORIES
                    }
                }
            }
        }
        recyclerView.addItemDecoration(SpacesItemDecoration(5, 3))
        recyclerView.setHasFixedSize(true)

        historyRecyclerView.adapter = _searchAdapter
        historyRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        historyRecyclerView.setHasFixedSize(true)

        categoryRecyclerView.adapter = _categoryAdapter
        categoryRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Left drawable is the search icon and right drawable is the barcode icon. Only the right
        // one reacts to clicks.
        search.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_search_18),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_barcode),
                null
            )

        search.setDrawableClickListener(object : DrawableClickListener {
            override fun onClick(target: DrawableClickListener.DrawablePosition) {
                if (target == DrawableClickListener.DrawablePosition.RIGHT) {
                    _zxingActivityResultLauncher.launch(
                        ScanOptions().createScanIntent(requireContext())
                    )
                }
            }
        })

        // Gaining focus shows history and the cancel button, and reloads the current user's saved
        // searches every time. Losing focus hides both.
        search.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                historyRecyclerView.visibility = View.VISIBLE
                searchCancel.visibility = View.VISIBLE
                val list = MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId)?.toList()
                _searchAdapter.submitList(list)
            } else {
                historyRecyclerView.visibility = View.GONE
                searchCancel.visibility = View.GONE
            }
        }

        search.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val searchText = search.text.toString()
                // Only non-empty text is saved. History is stored as a HashSet, so duplicates
                // merge and order is lost. For example, saved {milk, bread} plus "milk" stays two
                // entries.
                if(searchText.length > 0){
                    val lastSearches =
                        MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId)
                            ?.toMutableList() ?: mutableListOf()
                    lastSearches.add(searchText)

                    MelteToPrefs.setLastSearches(
                        MelteToPrefs.userSecureData?.userId,
                        lastSearches.toHashSet()
                    )
                }

                // Moving focus away from the field triggers the focus listener, which hides
                // history. Empty text still searches, passing "" rather than null as userSearch.
                focusedView.requestFocus()
                requireActivity().hideSoftInput()
                getData(searchText, null)
                // Returning true consumes the search action. Other editor actions return false and
                // keep their default handling.
                true
            } else false
        }

        // Clears the text, hides the keyboard, drops focus, and reloads widgets with no text or
        // UPC, which is the same request as the first load.
        searchCancel.setOnClickListener {
            if (!search.text.isNullOrEmpty()) {
                search.setText(null)
            }
            requireActivity().hideSoftInput()
            focusedView.requestFocus()
            getData(null, null)
        }

        _searchAdapter.setOnItemClickListener(SearchFragmentInitViewClosure1x6(binding, this@SearchFragment))
        // Reads the stored set, drops every entry equal to the tapped item, writes the rest back,
        // and shows the same remaining list.
        _searchAdapter.setOnRemoveItemClickListener { item ->
            val lastSearches =
                MelteToPrefs.getLastSearches(MelteToPrefs.userSecureData?.userId)
                    ?.toMutableList() ?: mutableListOf()
            val filteredList = lastSearches.filter { it != item }

            MelteToPrefs.setLastSearches(
                MelteToPrefs.userSecureData?.userId,
                filteredList.toHashSet()
            )
            _searchAdapter.submitList(filteredList)
        }

        // First load of the screen with neither a text nor a UPC search.
        getData(null, null)
    }

    override fun initLiveData(viewModel: SearchViewModel) {
        // Pages are submitted against the fragment lifecycle, while observation follows the view
        // lifecycle owner.
        viewModel.widgetProductsWithPaging3LiveData.observe(viewLifecycleOwner) { data ->
            _adapter.submitData(lifecycle, data)
        }
        viewModel.widgets.observe(viewLifecycleOwner) { result ->
            _categoryAdapter.submitList(result.layout.firstOrNull { WidgetType.findByValue(it.widget) == WidgetType.OBJECT_LIST }?.objects)
            val filterModel = result.layout.firstOrNull { WidgetType.findByValue(it.widget) == WidgetType.PRODUCT_SLIDER }
            // Products are re-requested only when the slider filter changed, so widget results
            // with an equal filter do not reload the grid. With no PRODUCT_SLIDER widget, the
            // filter becomes null, and products are requested only if it was not null before.
            if(_filterModel.filter != filterModel?.filter){
                _filterModel.filter = filterModel?.filter
                _stateListener?.let { _adapter.removeLoadStateListener(it) }
                _stateListener = _adapter.registerMainLoading(viewModel.mainRequestLiveData, SearchFragmentInitLiveDataClosure2x2(this@SearchFragment))
                viewModel.getBulkProductsByDepartmentWithPaging3(_storeModel?.id, mode?.value, listOfNotNull(_filterModel))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Header color comes from store settings and link color from the store model. Each falls
        // back to black when missing.
        setupToolbarColors(ColorUtility.getColorOrBlack(_storeSettingsModel?.appearanceHeader?.color), ColorUtility.getColorOrBlack(_storeModel?.appearanceTheme?.linkColor))
        _cartJob?.cancel()
        _cartJob = lifecycleScope.launch {
            // collectLatest drops unfinished handling of an older cart value when a newer one
            // arrives. The job is tied to the fragment lifecycle scope.
            CartRepository.listenChanges().collectLatest(SearchFragmentOnResumeClosure1x1(this@SearchFragment))
        }
    }

    /**
     * Lets the category strip scroll out with the list and reappear as soon as scrolling goes back
     * up. This needs the strip's layout params to be AppBarLayout.LayoutParams, otherwise the cast
     * throws.
     */
    internal fun enableScroll() {
        val layoutParams = binding.categoryRecyclerView.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
        binding.categoryRecyclerView.layoutParams = layoutParams
    }

    /**
     * Pins the category strip so it no longer scrolls with the list. It uses the same cast as
     * enableScroll.
     */
    internal fun disableScroll() {
        val layoutParams = binding.categoryRecyclerView.layoutParams as AppBarLayout.LayoutParams
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        binding.categoryRecyclerView.layoutParams = layoutParams
    }

    /**
     * Uses the mode selected in the shared store tab state. peekContent reads it without consuming
     * it, and the last saved mode is the fallback. The result is null when findByValue matches
     * nothing.
     */
    private val mode: StoreMode?
        get() = StoreMode.findByValue(_viewModelStoreTabState.subscribeToStoreDataState().value?.data?.peekContent()?.selectedMode ?: MelteToPrefs.lastSelectedMode)

    /**
     * The tablet boolean resource chooses LARGE, and every other device gets SMALL.
     */
    private val display: DisplayType
        get() = if(resources.getBoolean(R.bool.isTablet)) DisplayType.LARGE else DisplayType.SMALL

    /**
     * Callers pass either userSearch or upcSearch, or both null for unfiltered widgets. Both lists
     * are first set to scroll to top when their next data arrives.
     */
    internal fun getData(userSearch: String?, upcSearch: String?) {
        _adapter.addOnItemChangeScrollToTop(binding.recyclerView)
        _categoryAdapter.addOnItemChangeScrollToTop(binding.categoryRecyclerView)
        viewModel.getSearchWidgets(
            _storeModel?.id,
            mode?.value,
            display.value,
            userSearch, upcSearch
        )
    }

    /**
     * The empty view shows a fixed icon and title, with name inserted into the message.
     */
    private fun FragmentSearchBinding.setupEmptyState(name: String) = stateLayout.setEmpty(
        StateLayout.EmptyModel(
            R.drawable.ic_empty_completed,
            getString(R.string.no_product_title),
            getString(R.string.txt_search_is_empty, name)
        )
    )

}
