/*
 * Shows one department of a store as a vertical list of widgets. When the view is set up it asks
 * the view model for the department's layout. It then either forwards to the category products
 * screen or gives the layout to a WidgetAdapter. The adapter calls back through listener objects
 * held in fields, which open product, authentication, dialog and navigation screens or ask the
 * view model for more products. Product results come back as a map keyed by row position and are
 * pushed into each visible row's nested paging list, and every resume restarts one cart-change
 * collector.
 */
package com.galtadex.melteto.ui.activities.home.ui.departments.ui.departmentProducts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavOptions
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
import com.galtadex.melteto.databinding.FragmentDepartmentProductsBinding
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.activities.home.HomeActivity
import com.galtadex.melteto.ui.base.BaseRequestFragment
import com.galtadex.melteto.ui.fragments.DiscountedProductDetailsFragment
import io.melteto.layoutview.BannerSlideAdapter
import io.melteto.layoutview.WidgetAdapter
import io.melteto.models.enum_.BannerActionType
import io.melteto.models.enum_.StoreMode
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

/**
 * Store and settings models are read from the hosting HomeActivity, so any use before attachment,
 * or under another activity type, throws.
 */
class DepartmentProductsFragment :
    BaseRequestFragment<FragmentDepartmentProductsBinding, DepartmentProductsViewModel>() {

    /**
     * Lazy caches the reference on first read, so if the activity later reassigns its storeModel,
     * this fragment keeps the old one.
     */
    internal val _storeModel: StoreModel? by lazy {
        requireActivity().let { it as HomeActivity }.storeModel
    }

    private val _storeSettingsModel: StoreSettingsModel? by lazy {
        requireActivity().let { it as HomeActivity }.storeSettingsModel
    }

    /**
     * Arguments are read from the fragment's arguments on first access; filterModel supplies the
     * department id for the layout request.
     */
    private val _args: DepartmentProductsFragmentArgs by NavArgsLazy(
        DepartmentProductsFragmentArgs::class,
        DepartmentProductsFragmentSpecialInlinedNavArgsClosure(this)
    )
    /**
     * Kept so onResume can cancel the previous collector before starting a new one, leaving at
     * most one running.
     */
    private var _cartChangesJob: Job? = null

    /**
     * Built on first access, after construction, so the listener fields declared below are already
     * set when passed in; the login flag, base color and saved mode are captured once at that
     * moment.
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
            clickListener,
            null,
            productItemListener,
            _openProductModificationPageListener,
            _openAuthenticationPageListener,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            bannerClickListener,
            null
        )
    }

    private val clickListener = object : WidgetAdapter.OnClickListener {
        // Opens the category products screen for the clicked filter, carrying the activity's store
        // model.
        override fun onDepartmentItemClicked(filterModel: FilterModel?) {
            findNavController().navigate(
                DepartmentProductsFragmentDirections.actionNavDepartmentProductsToNavCategoryProducts(
                    _storeModel, filterModel
                )
            )
        }

        // Products with modifications open their detail screen even without login; all other
        // products need a non-empty access token, otherwise the authentication screen opens
        // instead.
        override fun onProductItemClicked(item: RecognizeProductModel) {
            if (item.hasModifications) {
                requireActivity().startActivity(
                    Intent(
                        context,
                        ProductModificationsDetailsActivity::class.java
                    ).apply {
                        putExtra("ProductId", item.id)
                        putExtra("StoreModel", _storeModel)
                        putExtra("StoreSettingsModel", _storeSettingsModel)
                    })
            } else {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    AuthenticationActivity.start(
                        requireContext()
                    )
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
    }

    private val requestListener: WidgetAdapter.RequestListener =
        object : WidgetAdapter.RequestListener {
            // The storeId and storeMode given by the adapter are not used; the request always
            // takes this fragment's store id and the current mode.
            override fun bulkProductsByDepartmentRequest(
                storeId: String?,
                storeMode: String?,
                list: List<FilterBaseModel>
            ) {
                viewModel.getBulkProductsByDepartment(
                    _storeModel?.id,
                    mode?.value,
                    list
                )
            }
        }

    private val productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {
            // Only count and item are forwarded; modifications and isModificationItem are dropped,
            // and nothing happens when baseListener is null.
            baseListener?.addOrDeleteProduct(count, item)
        }

        override fun discountClick(item: ProductModel) {
            // Shown as a child dialog, so it is tied to this fragment's lifetime rather than the
            // activity's.
            DiscountedProductDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("model", item)
                    putParcelable("StoreModel", _storeModel)
                    putParcelable("StoreSettingsModel", _storeSettingsModel)
                }
            }.show(childFragmentManager, null)
        }
    }

    private val _openProductModificationPageListener = object : ProductCountingHelper.OpenProductModificationPage {
        // The storeModel argument is not used; the screen always gets the fragment's own store and
        // settings models.
        override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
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
            // The message embeds maxValue through BigDecimal.toString, which can produce exponent
            // form such as 1E+3 for some scaled values.
            DialogUtils.createDialogWithOkButton(
                getString(R.string.max_value),
                getString(R.string.max_value_is, maxValue.toString()),
                context
            )
        }
    }

    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(
            item: RecognizeProductModel,
            helper: ProductCountingHelper
        ) {
            // Hands the click to the fragment's own onTextItemClicked together with the activity
            // and the counting helper that raised it.
            this@DepartmentProductsFragment.onTextItemClicked(item, requireActivity(), helper)
        }
    }

    private val bannerClickListener = object : BannerSlideAdapter.OnBannerClickListener {
        override fun onItemClick(item: ActionModel?) {
            // Unknown or missing action types reach the else branch and do nothing.
            when (BannerActionType.findByValue(item?.type)) {
                BannerActionType.LINK -> {
                    item?.let {
                        it.link?.let { link ->
                            if (link.isEmpty()) return@let
                            // A null or empty link ends the branch before any intent is built.
                            val button = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                            // Starting only when an activity resolves avoids
                            // ActivityNotFoundException; if no app can handle the link, the tap is
                            // silently ignored.
                            if (button.resolveActivity(requireActivity().packageManager) != null) {
                                requireActivity().startActivity(button)
                            }
                        }
                    }
                }
                // For example, department "5", category "0", tag "0" and search "" reopen this
                // screen. Category "3", a null category, or a null search instead go to category
                // products. A null departmentId also passes the first test, because null differs
                // from 0L.
                BannerActionType.FILTER -> {
                    // A department filter without category, tag or search text stays on this page type
                    if (item?.filter?.departmentId?.toLongOrNull() != 0L &&
                        item?.filter?.categoryId?.toLongOrNull() == 0L &&
                        item.filter?.tagId?.toLongOrNull() == 0L &&
                        item.filter?.search?.isEmpty() == true
                    ) {
                        // Pushes a new instance of this destination with the banner's filter as
                        // its arguments.
                        findNavController().navigate(
                            DepartmentProductsFragmentDirections.actionNavDepartmentProductsSelf(
                                _storeModel, item.filter
                            )
                        )
                    } else findNavController().navigate(
                        DepartmentProductsFragmentDirections.actionNavDepartmentProductsToNavCategoryProducts(
                            _storeModel, item?.filter
                        )
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Returning the fragment itself means a view model kept through this owner lives in the
     * fragment's store, not the activity's.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner get() = this
    /**
     * Reads the binding, so it is only valid while the view exists.
     */
    override val stateLayout: StateLayout get() = binding.stateLayout
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDepartmentProductsBinding
        get() = DepartmentProductsFragmentInflaterClosure

    override val viewModelType get() = DepartmentProductsViewModel::class.java

    /**
     * A missing theme gives a light header and an empty color string. The widget request then uses
     * the activity's store id, the department id from the arguments and the current mode.
     */
    override fun initView(
        binding: FragmentDepartmentProductsBinding,
        viewModel: DepartmentProductsViewModel
    ) {
        binding.toolbarDepartmentProduct.textViewBack.setDarkMode(_storeSettingsModel?.appearanceTheme?.getDarkHeader() == true)
        binding.toolbarDepartmentProduct.textViewBack.setViewBackgroundColor(_storeSettingsModel?.appearanceTheme?.mainColor.orEmpty())
        binding.toolbarDepartmentProduct.toolbarCartView.setIconColor(_storeSettingsModel?.appearanceTheme?.getDarkHeader() == true)
        binding.toolbarDepartmentProduct.toolbarCartView.setBackgroundColor(
            _storeSettingsModel?.appearanceTheme?.mainColor.orEmpty()
        )
        viewModel.getDepartmentWidgets(
            _storeModel?.id,
            _args.filterModel?.departmentId,
            mode?.value
        )
    }

    override fun initLiveData(viewModel: DepartmentProductsViewModel) {
        // One category and no banner container means there is nothing to choose here. The screen
        // replaces itself with the category products screen, popping this destination inclusively
        // so Back skips it; this path uses the argument store model, not the activity's.
        viewModel.departmentWidgets.observe(viewLifecycleOwner) { storeLayoutModel ->
            if (storeLayoutModel.categories.size == 1 && !storeLayoutModel.layout.any { WidgetType.findByValue(it.widget) == WidgetType.BANNER_CONTAINER }) {
                findNavController().navigate(
                    DepartmentProductsFragmentDirections.actionNavDepartmentProductsToNavCategoryProducts(
                        _args.storeModel, _args.filterModel
                    ),
                    NavOptions.Builder().setPopUpTo(
                        R.id.nav_department_products,
                        true
                    ).build()
                )
                // Set after navigate returns, while this view still exists.
                binding.fragmentContainer.visibility = View.VISIBLE
            } else {
                // The adapter and a new layout manager are attached again on every emission of the
                // layout.
                _widgetAdapter.submitList(storeLayoutModel.layout)
                binding.recyclerView.apply {
                    adapter = _widgetAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                    hasFixedSize()
                }
            }
        }

        (viewModel.widgetProductsLiveData as LiveData<Map<String, WidgetBaseProductsModel>>).observe(viewLifecycleOwner) { map ->
            map.forEach {
                // The inner model's own key, when numeric, marks that position as visible in the
                // adapter; non-numeric keys are skipped.
                it.value.key.toIntOrNull()?.let { it1 ->
                    _widgetAdapter.visiblePositions[it1] = true
                }
                // The map key is the outer row position. Rows not currently laid out return no
                // view, so their data is not pushed on this emission.
                it.key.toIntOrNull()?.let { i ->
                    val view = (binding.recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(i)
                    val recyclerView = view?.findViewById<RecyclerView>(R.id.recycler_view)
                    val loading = view?.findViewById<ProgressBar>(R.id.loading)
                    // The cast throws if a row's inner list uses any adapter other than
                    // ProductPagingAdapter. PagingData.from replaces the row's content with one
                    // static page built from the full product list.
                    recyclerView?.let { recyclerView ->
                        loading?.visibility =
                            if (it.value.requesting == true) View.VISIBLE else View.GONE
                        (recyclerView.adapter as ProductPagingAdapter).submitData(
                            this.viewLifecycleOwner.lifecycle, PagingData.from(it.value.products)
                        )
                        // Clearing first keeps repeated emissions from stacking pagination
                        // listeners on the same row, but it also removes any other scroll listener
                        // on that list.
                        recyclerView.clearOnScrollListeners()
                        // The listener is built from this entry's model, its row position, the
                        // fragment and the view model.
                        recyclerView.addOnScrollListener(PaginationScrollListener(DepartmentProductsFragmentInitLiveDataClosure2x1x1x2x1(
                            it.value,
                            i,
                            this,
                            viewModel
                        ), false))
                    }
                }
            }
        }
    }

    /**
     * Toolbar colors come from the settings header and the store's link color, passed through
     * ColorUtility.getColorOrBlack.
     */
    override fun onResume() {
        super.onResume()
        setupToolbarColors(
            ColorUtility.getColorOrBlack(_storeSettingsModel?.appearanceHeader?.color),
            ColorUtility.getColorOrBlack(_storeModel?.appearanceTheme?.linkColor)
        )
        _cartChangesJob?.cancel()
        // The fragment's lifecycleScope outlives onPause, so the collector keeps running until the
        // next resume cancels it or the fragment is destroyed. collectLatest cancels handling of
        // an older cart change when a newer one arrives.
        _cartChangesJob = lifecycleScope.launch {
            CartRepository.listenChanges().collectLatest(DepartmentProductsFragmentOnResumeClosure1x1(this@DepartmentProductsFragment))
        }
    }

    /**
     * With no saved mode, the Pickup value is looked up. A saved value that findByValue does not
     * match gives null, and callers then pass a null mode value on.
     */
    internal val mode: StoreMode?
        get() = StoreMode.findByValue(
            MelteToPrefs.lastSelectedMode ?: StoreMode.Pickup.value
        )


}
