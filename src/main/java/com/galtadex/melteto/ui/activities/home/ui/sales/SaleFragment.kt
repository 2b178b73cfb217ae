/*
 * Shows a sale screen made of widget rows, styled from the hosting activity's store settings.
 * initView colours the toolbar, attaches the lazily built WidgetAdapter and asks SaleViewModel for
 * the sale widgets using the store id, the current store mode and the screen size. initLiveData
 * sends the widget layout to the adapter. Whenever the per-row product map changes, it puts each
 * row's products into that row's nested list, if the row is laid out. The listener objects given
 * to the adapter turn clicks into navigation, activity launches, a discount dialog or cart
 * updates, and onResume recolours the toolbar and restarts one cart-change collection.
 */
package com.galtadex.melteto.ui.activities.home.ui.sales

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.data.data_source.cart.CartRepository
import com.galtadex.melteto.databinding.FragmentSaleBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.base.BaseRequestFragment
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment

import io.melteto.layoutview.CategoryAdapter
import io.melteto.layoutview.DepartmentAdapter
import io.melteto.layoutview.WidgetAdapter
import io.melteto.models.enum_.BannerActionType
import io.melteto.models.enum_.DisplayType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.homePageModels.WidgetBaseProductsModel
import io.melteto.models.models.productModels.CategoryModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.PaginationScrollListener
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter

import java.math.BigDecimal

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SaleFragment : BaseRequestFragment<FragmentSaleBinding, SaleViewModel>() {
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this
    override val stateLayout: StateLayout
        get() = binding.stateLayout
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSaleBinding
        get() = SaleFragmentInflaterClosure
    /**
     * Casts the activity to HomeActivity, so the fragment only works inside HomeActivity. Access
     * before the fragment is attached fails in requireActivity; the first real read happens in
     * initView or during the adapter's construction.
     */
    internal val _storeModel by lazy { (requireActivity() as HomeActivity).storeModel }
    private val _storeSettingsModel by lazy { (requireActivity() as HomeActivity).storeSettingsModel }

    override fun initView(binding: FragmentSaleBinding, viewModel: SaleViewModel) {

        // Missing settings or theme fall back to false for the dark-header flag, and to an empty
        // string for the main colour. The same flag also sets the cart icon colour below.
        val colorStatusBar = _storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false
        binding.toolbarSale.textViewBack.setDarkMode(colorStatusBar)
        binding.toolbarSale.textViewBack.setViewBackgroundColor(
            _storeSettingsModel?.appearanceTheme?.mainColor ?: ""
        )
        binding.toolbarSale.toolbarCartView
            .setIconColor(_storeSettingsModel?.appearanceTheme?.getDarkHeader() ?: false)
        binding.toolbarSale.toolbarCartView.setBackgroundColor(_storeSettingsModel?.appearanceTheme?.mainColor ?: "")
        binding.toolbarSale.toolbarTitle.setText(getString(R.string.sale))

        // Assigning the adapter here is the first access to the lazy _widgetAdapter, so this is
        // the point where it is built.
        binding.recyclerView.apply {
            adapter = _widgetAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        // mode and display are getters, so the request uses the store mode and tablet flag as they
        // are at this moment.
        viewModel.getSaleWidgets(
            _storeModel?.id, mode?.value, display.value
        )
    }


    /**
     * Scoped to the activity rather than the fragment, so it reads the same store-tab state that
     * other screens of HomeActivity hold.
     */
    private val _viewModelStoreTabState: StoreDetailsMainTabsViewModel by lazy {
        ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(
            StoreDetailsMainTabsViewModel::class.java
        )
    }

    override fun initLiveData(viewModel: SaleViewModel) {

        // A null widgets value or null layout is passed on to submitList as null.
        viewModel.widgets.observe(viewLifecycleOwner) {
            _widgetAdapter.submitList(it?.layout)
        }


        // Refreshes the nested product list of every widget row that is currently laid out
        (viewModel.widgetProductsLiveData as LiveData<Map<String, WidgetBaseProductsModel>>).observe(viewLifecycleOwner) { it ->
            it.forEach { entry: Map.Entry<String, WidgetBaseProductsModel> ->
                entry.value.key.toIntOrNull()?.let {
                    // The value's own key, when numeric, marks a position in the adapter's
                    // visiblePositions. Non-numeric keys are skipped without error.
                    _widgetAdapter.visiblePositions.put(
                        it,
                        true
                    )
                }
                // The map key is taken as the row's adapter position. findViewByPosition returns
                // null for rows that are not laid out, so those rows are not updated here.
                entry.key.toIntOrNull()?.let { position: Int ->
                    val linearLayoutManager: LinearLayoutManager =
                        binding.recyclerView.layoutManager as LinearLayoutManager
                    val recyclerItemView: View? = linearLayoutManager.findViewByPosition(
                        position
                    )
                    val recyclerView: RecyclerView? =
                        recyclerItemView?.findViewById(R.id.recycler_view)
                    val loading: ProgressBar? = recyclerItemView?.findViewById(R.id.loading)
                    if (recyclerView != null) {
                        // The row's spinner follows the requesting flag, so it stays visible while
                        // that row's products are still loading.
                        loading?.visibility = if (entry.value.requesting) View.VISIBLE else View.GONE
                        (recyclerView.adapter as ProductPagingAdapter).submitData(
                            viewLifecycleOwner.lifecycle,
                            PagingData.from(entry.value.products)
                        )
                        // Clearing first leaves exactly one pagination listener per nested list.
                        // Without it, every map update would stack another listener, and several
                        // would react to the same scroll.
                        recyclerView.clearOnScrollListeners()
                        // The listener is built with this row's model, its position, the fragment
                        // and the view model, so each nested list scrolls with its own row's data.
                        recyclerView.addOnScrollListener(
                            PaginationScrollListener(
                                SaleFragmentInitLiveDataClosure1x2x1x2x1(
                                    entry.value,
                                    position,
                                    this,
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

    /**
     * Holds the running cart-change collection so that a later onResume can cancel it before
     * starting a new one.
     */
    private var cartChangesJob: Job? = null

    override fun onResume() {
        super.onResume()
        // The header colour comes from the store settings and the link colour from the store
        // model's theme. Both are recomputed on every resume.
        val color = ColorUtility.getColorOrBlack(_storeSettingsModel?.appearanceHeader?.color)
        val linkColor = ColorUtility.getColorOrBlack(_storeModel?.appearanceTheme?.linkColor)
        setupToolbarColors(color, linkColor)
        // lifecycleScope outlives pause and resume, so without this cancel each resume would add
        // another collector of cart changes. collectLatest also drops an unfinished handler when a
        // newer change arrives.
        cartChangesJob?.cancel()
        cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges().collectLatest(SaleFragmentOnResumeClosure1x1(this@SaleFragment))
        }


    }

    /**
     * Built once per fragment instance, at first access. The login flag, base colour and last
     * selected mode are read only then. The listener properties below are initialised in
     * declaration order when the fragment is constructed, and they are already set when this lazy
     * block runs; an eager initialiser here would receive nulls.
     */
    internal val _widgetAdapter by lazy {
        WidgetAdapter(
            lifecycleScope,
            viewModel.widgetProductsLiveData as LiveData<Map<String, WidgetBaseProductsModel>>,
            _storeModel,
            _storeSettingsModel,
            !MelteToPrefs.accessToken.isNullOrEmpty(),
            DynamicResources.appBaseColor,
            MelteToPrefs.lastSelectedMode,
            requestListener,
            clickListener,
            categoryClickListener,
            productItemListener,
            _openProductModificationPageListener,
            _openAuthenticationPageListener,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            null,
            departmentClickListener
        )
    }
    private val clickListener = object : WidgetAdapter.OnClickListener {
        override fun onDepartmentItemClicked(item: FilterModel?) {
            // Only a department id without a category id opens the department listing. For
            // example, department "5" with no category goes to departments, and department "5"
            // with category "7" goes to categories. A null item reaches the category listing with
            // a null filter.
            if (!item?.departmentId.isNullOrEmpty() && item?.categoryId.isNullOrEmpty()) {
                if (!item?.departmentId.isNullOrEmpty()) {
                    findNavController().navigate(
                        SaleFragmentDirections.actionNavSaleToNavDepartmentProducts(
                            _storeModel,
                            item
                        )
                    )
                    return
                }
            }
            findNavController().navigate(
                SaleFragmentDirections.actionNavSaleToNavCategoryProducts(
                    _storeModel,
                    item
                )
            )
        }

        // Products with modifications always open the modifications screen. Other products open
        // details only when an access token is stored, and otherwise open authentication.
        override fun onProductItemClicked(item: RecognizeProductModel) {
            if (item.hasModifications) {
                val intent = Intent(
                    context,
                    ProductModificationsDetailsActivity::class.java
                )
                intent.putExtra("ProductId", item.id)
                // The casts to Parcelable? choose the Parcelable overload of putExtra for the
                // possibly null models.
                intent.putExtra("StoreModel", _storeModel as Parcelable?)
                intent.putExtra("StoreSettingsModel", _storeSettingsModel as Parcelable?)
                requireActivity().startActivity(intent)
            } else {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    AuthenticationActivity.start(requireContext())
                } else {
                    ProductDetailsActivity.start(requireContext(), item, _storeModel, _storeSettingsModel)
                }
            }
        }

    }
    private val departmentClickListener = object : DepartmentAdapter.EventListener {
        override fun onItemClicked(model: DepartmentModel) {
            // Both checks ignore case. The "todayDealsId" id or a "virtual" type reopens this sale
            // screen through its self action. Any other department opens its listing with a filter
            // that carries only the department id.
            if (model.id.equals("todayDealsId", true) || model.type.equals("virtual", true)) {
                findNavController().navigate(
                    SaleFragmentDirections.actionNavSaleSelf()
                )
            } else {
                findNavController().navigate(
                    SaleFragmentDirections.actionNavSaleToNavDepartmentProducts(
                        _storeModel,
                        FilterModel(departmentId = model.id)
                    )
                )
            }
        }

    }
    private val categoryClickListener = object : CategoryAdapter.OnCategoryAdapterClick {
        override fun onClick(category: CategoryModel) {
            val action = category?.action
            // Action types that map to neither LINK nor FILTER fall into the empty branch, so the
            // click does nothing.
            when (BannerActionType.findByValue(action?.type)) {
                BannerActionType.LINK -> {
                    // An empty link returns from onClick. The link is opened only if some activity
                    // resolves the intent, which avoids ActivityNotFoundException.
                    action?.link?.let { url ->
                        if (url.isEmpty()) return
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        if (intent.resolveActivity(requireActivity().packageManager) != null) {
                            requireActivity().startActivity(intent)
                        }
                    }
                }

                // Trace: department "3", category "0", tag "0" and empty search go to department
                // products. A category of null or "x" gives null, which is not 0L, so the filter
                // goes to category products. A non-numeric or missing department id also gives
                // null, and that passes the first test.
                BannerActionType.FILTER -> {
                    // A filter narrowed only by its department opens the department listing
                    if (action?.filter?.departmentId?.toLongOrNull() != 0L && action?.filter?.categoryId?.toLongOrNull() == 0L && action.filter?.tagId?.toLongOrNull() == 0L && action.filter?.search?.isEmpty() == true) {
                        findNavController().navigate(
                            SaleFragmentDirections.actionNavSaleToNavDepartmentProducts(
                                _storeModel,
                                action.filter
                            )
                        )
                    } else {
                        findNavController().navigate(
                            SaleFragmentDirections.actionNavSaleToNavCategoryProducts(
                                _storeModel,
                                action?.filter
                            )
                        )
                    }
                }

                else -> {}
            }
        }
    }

    private val productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?,
        ) {
            // Only count and item are forwarded. With no baseListener, nothing happens.
            baseListener?.addOrDeleteProduct(count, item)
        }

        override fun discountClick(item: ProductModel) {
            // The dialog is shown through childFragmentManager, so it belongs to this fragment.
            // The product and both store models go in under the keys "model", "StoreModel" and
            // "StoreSettingsModel".
            DiscountedProductDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("model", item)
                    putParcelable("StoreModel", _storeModel)
                    putParcelable("StoreSettingsModel", _storeSettingsModel)
                }
            }.show(childFragmentManager, null)

        }
    }


    private val requestListener = object : WidgetAdapter.RequestListener {

        override fun bulkProductsByDepartmentRequest(
            storeId: String?,
            storeMode: String?,
            list: List<FilterBaseModel>
        ) {
            // The storeId and storeMode passed in are ignored. The fragment's own store id and its
            // current mode are sent instead, together with the adapter's filter list.
            viewModel.getBulkProductsByDepartment(_storeModel?.id, mode?.value, list)
        }
    }

    private val _openProductModificationPageListener =
        object : ProductCountingHelper.OpenProductModificationPage {
            override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
                // Uses the fragment's _storeModel rather than the storeModel parameter.
                ProductModificationsDetailsActivity.start(
                    requireContext(),
                    item,
                    _storeModel,
                    _storeSettingsModel
                )
            }

        }

    private val _openAuthenticationPageListener = object : ProductCountingHelper.OpenAuthenticationPage {
        override fun openPage() {
            AuthenticationActivity.start(requireContext())
        }

    }

    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            // The message puts the plain string form of maxValue into the max_value_is resource.
            DialogUtils.createDialogWithOkButton(
                getString(R.string.max_value),
                message = getString(R.string.max_value_is, maxValue.toString()),
                context = context
            )
        }
    }

    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(
            item: RecognizeProductModel,
            helper: ProductCountingHelper,
        ) {
            // Passes the item, the activity and the counting helper to the inherited
            // onTextItemClicked.
            onTextItemClicked(item, requireActivity(), helper)
        }

    }

    internal val mode: StoreMode?
        get() {
            // The tab state's selected mode wins. If it is missing, the last mode saved in prefs
            // is used. findByValue then maps the string to a StoreMode, and the result can be
            // null.
            val mode =
                _viewModelStoreTabState.subscribeToStoreDataState().value?.data?.peekContent()?.selectedMode
                    ?: MelteToPrefs.lastSelectedMode
            return StoreMode.findByValue(mode)
        }
    private val display: DisplayType
        get() {
            // The isTablet boolean resource decides the value, so the size is chosen per resource
            // configuration rather than measured.
            return if (resources.getBoolean(R.bool.isTablet)) DisplayType.LARGE
            else DisplayType.SMALL
        }

    override val viewModelType: Class<SaleViewModel>
        get() = SaleViewModel::class.java


}
