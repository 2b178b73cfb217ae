/*
 * Shows a searchable, paged grid of products for one category and routes taps on product cells to
 * detail screens, the login screen or dialogs. Store and settings data come lazily from the
 * hosting HomeActivity, so the fragment only works inside that activity. initView configures the
 * grid, toolbar and search field, then asks CategoryProductsViewModel for the first page using the
 * navigation filter and the current store mode. initLiveData forwards each PagingData emission
 * into _adapter. onResume restarts a single cart-change collector each time the fragment returns
 * to the foreground.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.categoryProducts

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.FragmentCategoryProductsBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.helper.SearchHelper
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.adapters.loadingItemViewHolder.PostsLoadStateAdapter
import com.galtadex.melteto.ui.base.BaseRequestFragment
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import io.melteto.models.enum_.StoreMode
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.extensions.setCursorVisible
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.SpacesItemDecoration
import io.melteto.models.utils.registerMainLoading
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Gets its binding, ViewModel and state layout from the BaseRequestFragment hooks overridden
 * below; the base class decides when initLiveData and initView run.
 */
class CategoryProductsFragment : BaseRequestFragment<FragmentCategoryProductsBinding, CategoryProductsViewModel>() {

    /**
     * Supplies the category filter and the store whose id is used in the initial products request.
     */
    internal val args: CategoryProductsFragmentArgs by navArgs()

    /**
     * Built lazily so it can reference the listener properties declared further down, which an
     * eager initializer would read before they are assigned. The login flag is read once, when the
     * adapter is first created.
     */
    internal val _adapter: ProductPagingAdapter by lazy {
        ProductPagingAdapter(
            _storeModel,
            _storeSettingsModel,
            _productItemClickListener,
            productItemListener,
            _openProductModificationPageListener,
            _openAuthenticationPageListener,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            false,
            !MelteToPrefs.accessToken.isNullOrEmpty(),
        )
    }

    /**
     * The cast throws if the host is not HomeActivity, and the first access must happen while the
     * fragment is attached.
     */
    private val _storeModel: StoreModel? by lazy {
        (requireActivity() as HomeActivity).storeModel
    }
    private val _storeSettingsModel: StoreSettingsModel? by lazy {
        (requireActivity() as HomeActivity).storeSettingsModel
    }
    /**
     * Activity-scoped, so it shares the store-tab state with other screens of the same activity;
     * only the mode getter reads it.
     */
    private val _viewModelStoreTabState: StoreDetailsMainTabsViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StoreDetailsMainTabsViewModel::class.java)
    }
    /**
     * First page starts at offset 0 with 20 items; lazy because args can be read only after the
     * arguments bundle is set.
     */
    internal val _filterModel: FilterBaseModel by lazy {
        FilterBaseModel(limit = 20, offset = 0, filter = args.filterModel, calculateTotal = true)
    }
    private val _searchHelper: SearchHelper = SearchHelper()
    /**
     * Kept so onResume can cancel the previous collector; lifecycleScope lives until destroy, so
     * each resume would otherwise add another collector.
     */
    private var _cartChangesJob: Job? = null

    private val _productItemClickListener = object : ProductPagingAdapter.OnProductClickListener {
        override fun onItemClick(context: Context, item: RecognizeProductModel) {
            // Products with modifications open their page even without login; plain products
            // require an access token before details are shown.
            if (item.hasModifications)
                ProductModificationsDetailsActivity.start(context, item, _storeModel, _storeSettingsModel)
            else {
                if (MelteToPrefs.accessToken.isNullOrEmpty())
                    AuthenticationActivity.start(context)
                else
                    ProductDetailsActivity.start(context, item, _storeModel, _storeSettingsModel)
            }
        }
    }
    private val productItemListener = object : ProductCountingHelper.ProductItemListener {
        // Forwards only the count and item to the host listener; nothing happens when baseListener
        // is null.
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel, modifications: MutableList<String>?, isModificationItem: Boolean?) {
            baseListener?.addOrDeleteProduct(count, item)
        }

        // Opens the discount details as a dialog on childFragmentManager, so it belongs to this
        // fragment rather than the activity.
        override fun discountClick(item: ProductModel) {
            val addressFragment = DiscountedProductDetailsFragment()
            val args = Bundle()
            args.putParcelable("model", item)
            args.putParcelable("StoreModel", _storeModel)
            args.putParcelable("StoreSettingsModel", _storeSettingsModel)
            addressFragment.arguments = args
            addressFragment.show(childFragmentManager, null)
        }
    }
    private val _openProductModificationPageListener: ProductCountingHelper.OpenProductModificationPage =
        object : ProductCountingHelper.OpenProductModificationPage {
            // Passes the fragment's own store model to the activity, not the storeModel parameter.
            override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
                ProductModificationsDetailsActivity.start(requireContext(), item, _storeModel, _storeSettingsModel)
            }
        }
    private val _openAuthenticationPageListener: ProductCountingHelper.OpenAuthenticationPage =
        object : ProductCountingHelper.OpenAuthenticationPage {
            override fun openPage() {
                AuthenticationActivity.start(requireContext())
            }
        }
    private val _openMaxValueDialogListener: ProductCountingHelper.OpenMaxValueDialog =
        object : ProductCountingHelper.OpenMaxValueDialog {
            // Shows a simple OK dialog whose message includes maxValue as BigDecimal.toString()
            // prints it.
            override fun openDialog(maxValue: BigDecimal) {
                DialogUtils.createDialogWithOkButton(
                    getString(R.string.max_value),
                    getString(R.string.max_value_is, maxValue.toString()), context)
            }
        }
    private val _onTextItemClickedListener: ProductCountingHelper.OnTextItemClicked =
        object : ProductCountingHelper.OnTextItemClicked {
            // Delegates to the fragment-level onTextItemClicked, passing the host activity and the
            // adapter's counting helper.
            override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
                onTextItemClicked(item, requireActivity(), helper)
            }
        }


    override val stateLayout: StateLayout
        get() = binding.stateLayout
    /**
     * Scopes CategoryProductsViewModel to this fragment, unlike the activity-scoped tab-state
     * ViewModel above.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this
    override val viewModelType: Class<CategoryProductsViewModel>
        get() = CategoryProductsViewModel::class.java
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCategoryProductsBinding
        get() = CategoryProductsFragmentInflaterClosure

    /**
     * Observed with viewLifecycleOwner; each new PagingData replaces the adapter's current
     * content.
     */
    override fun initLiveData(viewModel: CategoryProductsViewModel) {
        viewModel.widgetProductsWithPaging3LiveData.observe(viewLifecycleOwner, Observer {
            _adapter.submitData(lifecycle, it)
        })
    }

    override fun initView(binding: FragmentCategoryProductsBinding, viewModel: CategoryProductsViewModel) {

        // Shown by the state layout when the request returns no products.
        binding.stateLayout.setEmpty(
            StateLayout.EmptyModel(
                R.drawable.ic_search,
                getString(R.string.no_product_title),
                getString(R.string.no_product_desc),
            )
        )
        setCursorVisible(binding.root, binding.search)

        // Without store settings, the toolbar falls back to a light header and an empty color
        // string.
        binding.toolbarCategoryProduct.textViewBack.setDarkMode(_storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
        binding.toolbarCategoryProduct.textViewBack.setViewBackgroundColor(_storeSettingsModel?.appearanceTheme?.mainColor ?: "")
        binding.toolbarCategoryProduct.toolbarCartView.setIconColor(_storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
        binding.toolbarCategoryProduct.toolbarCartView.setBackgroundColor(_storeSettingsModel?.appearanceTheme?.mainColor ?: "")

        // withLoadStateFooter wraps the adapter in a ConcatAdapter, so the footer row comes after
        // the last product.
        binding.recyclerView.adapter = _adapter.withLoadStateFooter(
            footer = PostsLoadStateAdapter(_adapter)
        )
        // With a span count of 2, for example, two product cells of view type 1, 2 or 3 share a
        // row, while any other view type takes a full row.
        binding.recyclerView.layoutManager = GridLayoutManager(binding.recyclerView.context, HomeActivity.SPAN_COUNT_CATEGORIES).apply {
            this.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View types 1-3 take a single span, everything else spans the full row
                override fun getSpanSize(position: Int): Int {
                    return when (_adapter.getItemViewType(position)) {
                        1 -> 1
                        2 -> 1
                        3 -> 1
                        else -> HomeActivity.SPAN_COUNT_CATEGORIES
                    }
                }
            }
        }
        // Spacing of 5 horizontally and 3 vertically is added around every item.
        binding.recyclerView.addItemDecoration(SpacesItemDecoration(spaceHorizontal = 5, spaceVertical = 3))
        // Declares that adapter changes do not change the RecyclerView's own size, so it can skip
        // relayout of the parent.
        binding.recyclerView.setHasFixedSize(true)
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Skips the request when the text already equals the search stored in the filter,
                // so setting the same text again does not reload.
                if (_filterModel.filter?.userSearch != editable.toString()) {
                    // The cancel button is visible only while the field holds text.
                    binding.searchCancel.visibility = if (editable.toString().isNotEmpty()) View.VISIBLE else View.GONE
                    // Each changed text is handed to the search helper together with a callback
                    // bound to this fragment, the text and the ViewModel.
                    _searchHelper.delayAndCancelOldRequestWithCallback(
                        callback = CategoryProductsFragmentInitViewClosure1x2x1(this@CategoryProductsFragment, editable, viewModel))
                }
            }

        })
        // Clearing the field fires afterTextChanged with empty text, which hides this button and
        // triggers a new search through the watcher.
        binding.searchCancel.setOnClickListener {
            binding.search.setText(null)
            hideSoftInput(requireActivity())
        }
        _adapter.registerMainLoading(viewModel.mainRequestLiveData)
        // Initial load: the store id comes from the navigation args, the mode from the getter
        // below, and the filter is sent as a one-element list.
        viewModel.getBulkProductsByDepartmentWithPaging3(
            storeId = args.storeModel?.id, mode = mode?.value, filter = listOfNotNull(_filterModel))
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume so the toolbar follows the current store settings.
        setupToolbarColors(mainColor = ColorUtility.getColorOrBlack(_storeSettingsModel?.appearanceHeader?.color),
            linkColor = ColorUtility.getColorOrBlack(_storeSettingsModel?.appearanceTheme?.linkColor))
        _cartChangesJob?.cancel()
        // Cancel-then-launch keeps exactly one cart listener; collectLatest drops work for an
        // older cart change when a newer one arrives.
        _cartChangesJob = lifecycleScope.launch { CartRepository.listenChanges().collectLatest(CategoryProductsFragmentOnResumeClosure1x1(this@CategoryProductsFragment)) }
    }

    internal val mode: StoreMode?
        get() {
            // Prefers the mode selected in the shared tab state and falls back to the saved last
            // mode when the state, its data or its mode is missing.
            val modeStr =
                _viewModelStoreTabState.subscribeToStoreDataState().value?.data?.peekContent()?.selectedMode ?: MelteToPrefs.lastSelectedMode
            // A string that matches no StoreMode yields null, and then the request is sent with a
            // null mode.
            return StoreMode.findByValue(modeStr)
        }

}
