/*
 * Shows one department's page: it reads the department id, the department list and a widgets flag
 * from the navigation arguments, then asks the view model for that department's widget layout, or
 * for sale widgets when the id is "todayDealsId". The layout observer either renders the widgets
 * through WidgetAdapter or, when there is a single category and every widget is a product slider,
 * replaces this page with that category's product list. Product rows for each widget arrive
 * separately, keyed by adapter position, and go into the nested list at that position. The header
 * dialogs switch department, which resets the adapter and reloads, or open a category's product
 * list. initView must copy the store models from MainActivity before the lazy adapter is first
 * used, because the adapter captures them at creation.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.load
import coil.request.ImageRequest
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskFragmentDepartmentCategoriesBinding
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.activities.home.departmentCategories.bottomDialogs.CategoriesDialog
import io.melteto.kiosk.ui.activities.home.departmentCategories.bottomDialogs.DepartmentsDialog
import io.melteto.kiosk.ui.activities.home.productsList.DiscountedProductDetailsFragment
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.layoutview.BannerSlideAdapter
import io.melteto.layoutview.DepartmentAdapter
import io.melteto.layoutview.WidgetAdapter
import io.melteto.models.enum_.BannerActionType
import io.melteto.models.enum_.WidgetType
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.PaginationScrollListener
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal

class DepartmentCategoriesFragment :
    BaseRequestFragment<KioskFragmentDepartmentCategoriesBinding, DepartmentCategoriesViewModel>() {

    /**
     * Navigation arguments are read from the fragment's arguments on first access, so every lazy
     * field below resolves only once the fragment has them.
     */
    private val _args: DepartmentCategoriesFragmentArgs by NavArgsLazy(
        DepartmentCategoriesFragmentArgs::class,
        DepartmentCategoriesFragmentSpecialInlinedNavArgsClosure(this)
    )
    private val _departmentId by lazy { _args.departmentId }
    private val _departmentsList by lazy { _args.departmentsList }
    private val _isFromWidgets by lazy { _args.isFromWidgets }
    /**
     * Falls back to an empty string when no token is stored, and the value is read once per
     * fragment instance.
     */
    internal val _token by lazy { shared.getStringSharedPreferences("Token") ?: "" }
    /**
     * Null until initView copies it from MainActivity; the widget adapter and the discount dialog
     * both read it later.
     */
    private var _storeSettingsModel: StoreSettingsModel? = null
    private var _storeModel: StoreModel? = null
    private var _isHideTopLayout = false
    private var _isBannerRequest = false

    /**
     * Created lazily, so the listener properties declared below are already initialized when this
     * block runs. It keeps the store models held at first access, so later changes to the two
     * fields do not reach it.
     */
    internal val _widgetAdapter by lazy {
        WidgetAdapter(
            _lifecycleScope = lifecycleScope,
            _widgetBaseProductsModelLiveData = viewModel.widgetProductsLiveData,
            _storeModel = _storeModel,
            _storeSettingsModel = _storeSettingsModel,
            _isUserAuthenticated = true,
            _baseColor = Color.parseColor(AppConstants.MAIN_COLOR),
            _lastSelectedMode = AppConstants.APP_MODE,
            _bulkProductsByDepartmentRequestListener = requestListener,
            _listener = _clickListener,
            null,
            _productItemListener = _productItemListener,
            _openProductModificationPageListener = _openProductModificationPageListener,
            _openAuthenticationPageListener = _openAuthenticationPageListener,
            _openMaxValueDialogListener = _openMaxValueDialogListener,
            _onTextItemClickedListener = _onTextItemClickedListener,
            _bannerClickListener = _bannerClickListener,
            _departmentClickListener = _departmentClickListener
        )
    }

    private val _clickListener = object : WidgetAdapter.OnClickListener {
        // Example: departmentId "5", categoryId "0", tagId "0" and search null opens department 5;
        // categoryId "3" or a null categoryId parses to something other than 0 and goes to the
        // product list instead.
        override fun onDepartmentItemClicked(item: FilterModel?) {
            // A filter that only names a department opens that department's page; anything else opens the product list
            if (item?.departmentId?.toLongOrNull() != 0L &&
                item?.categoryId?.toLongOrNull() == 0L &&
                item.tagId?.toLongOrNull() == 0L &&
                item.search.isNullOrEmpty()
            ) {
                // Opens this same destination again for the new department, passing the full list
                // along; isFromWidgets false lets the header show unless the id parses to 0.
                binding.root.findNavController().navigate(
                    DepartmentCategoriesFragmentDirections
                        .actionDepartmentCategoriesFragmentToDepartmentCategoriesFragment(
                            item.departmentId.toString(),
                            _departmentsList,
                            false,
                            searchText = item.search
                        )
                )
            } else item?.let {
                binding.root.findNavController().navigate(
                    DepartmentCategoriesFragmentDirections
                        .actionDepartmentCategoriesFragmentToProductsListFragment(it)
                )
            }
        }

        // Products are opened by MainActivity using the wrapped model in p.
        override fun onProductItemClicked(item: RecognizeProductModel) {
            (activity as MainActivity).onProductClick(item.p)
        }
    }

    private val requestListener = object : WidgetAdapter.RequestListener {
        override fun bulkProductsByDepartmentRequest(
            storeId: String?,
            storeMode: String?,
            list: List<FilterBaseModel>
        ) {
            // Only the token and the filter list are sent; storeId and storeMode are not used.
            // Results come back through widgetProductsLiveData, which initLiveData observes.
            viewModel.getBulkProductsByDepartment(_token, list)
        }
    }

    private val _productItemListener =
        object : ProductCountingHelper.ProductItemListener {
            // Forwards only the count and the item to MainActivity's shared counting listener;
            // modifications and isModificationItem are not passed on.
            override fun addOrDeleteProduct(
                count: BigDecimal,
                item: RecognizeProductModel,
                modifications: MutableList<String>?,
                isModificationItem: Boolean?
            ) {
                (activity as MainActivity).productCountingHelperProductItemListener.addOrDeleteProduct(
                    count,
                    item
                )
            }

            override fun discountClick(item: ProductModel) {
                // The discount sheet gets the product, its id and both store models under these
                // bundle keys and is shown as a child of this fragment.
                DiscountedProductDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("model", item)
                        putString("ProductId", item.id)
                        putParcelable("StoreModel", _storeModel)
                        putParcelable("StoreSettingsModel", _storeSettingsModel)
                    }
                }.show(childFragmentManager, null)
            }
        }

    private val _openProductModificationPageListener =
        object : ProductCountingHelper.OpenProductModificationPage {
            // The storeModel argument is not used; the product opens the same way as a plain
            // product tap.
            override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
                (activity as MainActivity).onProductClick(item.p)
            }
        }

    private val _openAuthenticationPageListener = DepartmentCategoriesFragment_openAuthenticationPageListenerClosure()

    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            // Builds a dialog with one OK button whose text reports the allowed maximum through
            // R.string.max_value_is.
            DialogBuilder.Builder(requireContext())
                .positiveButtonText(requireContext().getString(android.R.string.ok))
                .description(getString(R.string.max_value_is, maxValue.toString()))
                .build()
        }
    }
    private val _onTextItemClickedListener =
        object : ProductCountingHelper.OnTextItemClicked {
            override fun onTextItemClicked(
                item: RecognizeProductModel,
                helper: ProductCountingHelper
            ) {
                // Hands off to onTextItemClicked with the host activity and the counting helper
                // that raised the event.
                onTextItemClicked(item, requireActivity(), helper)
            }
        }

    private val _bannerClickListener = object : BannerSlideAdapter.OnBannerClickListener {
        override fun onItemClick(item: ActionModel?) {
            // Only LINK and FILTER banners act; any other or unknown type does nothing.
            when (BannerActionType.findByValue(item?.type)) {
                BannerActionType.LINK -> {
                    item?.link?.apply {
                        // Because apply is inline, this return leaves onItemClick, so an empty
                        // link starts no activity; a null link skips the block entirely.
                        if (isEmpty()) return
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
                    }
                }

                BannerActionType.FILTER -> {

                    // Same rule as onDepartmentItemClicked, except search must be a non-null empty
                    // string. Example: departmentId "7", categoryId "0", tagId "0", search ""
                    // opens department 7, while search null goes to the product list.
                    if (item?.filter?.departmentId?.toLongOrNull() != 0L &&
                        item?.filter?.categoryId?.toLongOrNull() == 0L &&
                        item.filter?.tagId?.toLongOrNull() == 0L &&
                        item.filter?.search?.isEmpty() == true
                    ) {
                        binding.root.findNavController().navigate(
                            DepartmentCategoriesFragmentDirections
                                .actionDepartmentCategoriesFragmentToDepartmentCategoriesFragment(
                                    item.filter?.departmentId.toString(),
                                    _departmentsList,
                                    false,
                                    searchText = item.filter?.search
                                )
                        )
                    } else item?.let {
                        // The banner's filter is passed as is and may be null.
                        binding.root.findNavController().navigate(
                            DepartmentCategoriesFragmentDirections
                                .actionDepartmentCategoriesFragmentToProductsListFragment(it.filter)
                        )
                    }
                }

                else -> {}
            }
        }
    }

    private val _departmentClickListener = object : DepartmentAdapter.EventListener {
        override fun onItemClicked(model: DepartmentModel) {
            // A department without an id is opened with an empty id and no search text.
            binding.root.findNavController().navigate(
                DepartmentCategoriesFragmentDirections
                    .actionDepartmentCategoriesFragmentToDepartmentCategoriesFragment(
                        model.id ?: "",
                        _departmentsList,
                        false,
                        null
                    )
            )
        }
    }

    /**
     * The view model is scoped to this fragment, so each department page gets its own instance.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner get() = this

    override val viewModelType: Class<DepartmentCategoriesViewModel> =
        DepartmentCategoriesViewModel::class.java

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentDepartmentCategoriesBinding =
        DepartmentCategoriesFragmentInflaterClosure

    override fun initView(
        binding: KioskFragmentDepartmentCategoriesBinding,
        viewModel: DepartmentCategoriesViewModel
    ) {
        _storeSettingsModel = (requireActivity() as MainActivity).storeSettings
        _storeModel = (requireActivity() as MainActivity).store
        // Example: id "12" with isFromWidgets false keeps the header; id "0" or "todayDealsId"
        // hides it. A non-numeric id parses to null, so it keeps the header.
        _isHideTopLayout = _isFromWidgets || _departmentId == "todayDealsId" ||
                _departmentId.toLongOrNull() == 0L
        _isBannerRequest = _departmentId != "todayDealsId"

        // Tints the page spinner with the app's main color.
        binding.listLoading.indeterminateDrawable
            .setColorFilter(
                Color.parseColor(AppConstants.MAIN_COLOR),
                PorterDuff.Mode.MULTIPLY
            )

        binding.appBarLayout.isVisible = !_isHideTopLayout

        binding.topView.departmentsLayout.setOnClickListener { onDepartmentsViewClick() }

        binding.topView.categoriesLayout.setOnClickListener { onCategoriesViewClick() }

        // Marks only the matching department as selected and clears the rest; these flags live on
        // the shared list objects, so the dialog and later navigation see the current choice.
        _departmentsList.forEach {
            if (it.id == _departmentId) {
                it.isSelected = true
                binding.topView.departmentTitle.text = it.title
                val imageUrl = it.icon
                // SVG icons need a loader with SvgDecoder, built anew on each call; other URLs use
                // Coil's default loader.
                if (imageUrl != null && imageUrl.contains(".svg")) {
                    val imageLoader = ImageLoader.Builder(requireContext())
                        .componentRegistry(ComponentRegistry.Builder().add(SvgDecoder(requireContext())).build())
                        .build()

                    val request = ImageRequest.Builder(requireContext())
                        .data(imageUrl)
                        .target(binding.topView.departmentIcon)
                        .build()

                    imageLoader.enqueue(request)
                } else {
                    binding.topView.departmentIcon.load(imageUrl)
                }
            } else it.isSelected = false
        }

        // The response arrives through departmentWidgets, which initLiveData observes.
        getCategoriesList(_departmentId)
    }

    override val stateLayout: StateLayout? get() {
        return null
    }

    override fun initLiveData(viewModel: DepartmentCategoriesViewModel) {
        viewModel.departmentWidgets.observe(viewLifecycleOwner) {
            val categoriesSize = it.categories.size

            // The category selector is hidden unless there are at least two categories; tablets
            // use INVISIBLE, which keeps its space, and phones use GONE.
            if (resources.getBoolean(R.bool.isTablet)) {
                binding.topView.categoriesRootLayout.isInvisible = categoriesSize <= 1
            } else binding.topView.categoriesRootLayout.isVisible = categoriesSize > 1

            // Stays true only when every layout entry is a product slider, including when the
            // layout is empty.
            var isOnlySlider = true
            it.layout.forEach { layoutModel ->
                if (layoutModel.widget != WidgetType.PRODUCT_SLIDER.value)
                    isOnlySlider = false
            }

            // Example: one category and only sliders skips rendering and jumps to that category's
            // product list; three categories, or any non-slider widget, renders the widget list
            // and hides the spinner.
            if (!(it.categories.size <= 1 && isOnlySlider)) {
                _widgetAdapter.submitList(it.layout)
                binding.recyclerView.apply {
                    adapter = _widgetAdapter
                    layoutManager = LinearLayoutManager(requireContext())
                    hasFixedSize()
                }
                hideLoading()
            } else if (categoriesSize == 1)
                // usedNavOption true pops this fragment, so going back from the product list skips
                // this page.
                loadProductsList(it.department.id, it.categories[0].id, true)
        }

        // Each entry's key is an adapter position as text; its value carries a key of its own, a
        // requesting flag and the products loaded so far.
        viewModel.widgetProductsLiveData.observe(viewLifecycleOwner) {
            it.forEach { model ->
                model.value.key.toIntOrNull()?.let { key ->
                    _widgetAdapter.visiblePositions[key] = true
                }

                // findViewByPosition returns null for rows that are off screen or not yet laid
                // out; those entries are skipped by the return below, which only moves to the next
                // entry.
                model.key.toIntOrNull()?.let { position ->
                    val layout =
                        (binding.recyclerView.layoutManager as LinearLayoutManager)
                            .findViewByPosition(position)

                    val recyclerView = layout?.findViewById<RecyclerView>(R.id.recycler_view)
                    val loading = layout?.findViewById<ProgressBar>(R.id.loading)
                    if (recyclerView == null) return@forEach

                    // The row's own spinner follows the requesting flag, and the nested
                    // ProductPagingAdapter receives a static page built from the current product
                    // list.
                    loading?.isVisible = model.value.requesting
                    (recyclerView.adapter as ProductPagingAdapter).submitData(
                        viewLifecycleOwner.lifecycle,
                        PagingData.from(model.value.products)
                    )

                    // Clearing first keeps repeated emissions from stacking several scroll
                    // listeners on the same nested list.
                    recyclerView.clearOnScrollListeners()
                    // The new listener is built around this entry's value, its position, the
                    // fragment and the view model.
                    recyclerView.addOnScrollListener(
                        PaginationScrollListener(
                            DepartmentCategoriesFragmentInitLiveDataClosure2x1x1x2x1(
                                model.value,
                                position,
                                this,
                                viewModel
                            ), false
                        )
                    )
                }
            }
        }
    }

    /**
     * Swaps the page spinner for the content once widgets are bound.
     */
    private fun hideLoading() {
        binding.listLoading.isGone = true
        binding.coordinatorLayout.isVisible = true
    }

    private fun getCategoriesList(departmentId: String) {
        // Requests use the current display mode from MainActivity; the special id "todayDealsId"
        // asks for sale widgets instead of a department's widgets.
        viewModel.clearWidgetProductsLiveData()
        if (departmentId != "todayDealsId")
            viewModel.getDepartmentWidgets(
                _token,
                departmentId,
                (activity as MainActivity).displayMode.value
            )
        else viewModel.getSaleWidgets(
            _token,
            (activity as MainActivity).displayMode.value
        )
    }

    private fun onDepartmentsViewClick() {
        DepartmentsDialog().apply {
            arguments = Bundle().apply {
                // The dialog gets a new ArrayList holding the same department objects.
                putParcelableArrayList("List", ArrayList(_departmentsList.toList()))
            }
            // position indexes _departmentsList directly, so the dialog's order must match this
            // list. The selection flags and header are updated here because the fragment stays in
            // place rather than navigating.
            callback { item, position ->
                _departmentsList.forEach { if (it.isSelected == true) it.isSelected = false }
                _departmentsList[position].isSelected = true

                binding.topView.departmentTitle.text = item.title
                val imageUrl = item.icon
                if (imageUrl != null && imageUrl.contains(".svg")) {
                    val imageLoader = ImageLoader.Builder(requireContext())
                        .componentRegistry(ComponentRegistry.Builder().add(SvgDecoder(requireContext())).build())
                        .build()

                    val request = ImageRequest.Builder(requireContext())
                        .data(imageUrl)
                        .target(binding.topView.departmentIcon)
                        .build()

                    imageLoader.enqueue(request)
                } else {
                    binding.topView.departmentIcon.load(imageUrl)
                }

                // Resets per-position visibility and empties the list so widgets and flags from
                // the previous department are not shown while the new layout loads.
                _widgetAdapter.visiblePositions = mutableMapOf()
                _widgetAdapter.submitList(mutableListOf())
                // A department without an id is requested with an empty id.
                getCategoriesList(item.id ?: "")
            }
        }.show(childFragmentManager, null)
    }

    private fun onCategoriesViewClick() {
        CategoriesDialog().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(
                    "List",
                    viewModel.departmentWidgets.value?.categories
                )
            }
            callback { item, _ ->
                if (item.id != "allId")
                    // usedNavOption stays false here, so this page remains on the back stack.
                    loadProductsList(item.departmentId, item.id)
            }
        }.show(childFragmentManager, null)
    }

    private fun loadProductsList(
        departmentId: String?,
        categoryId: String? = null,
        usedNavOption: Boolean = false
    ) {
        // Inclusive popUpTo removes this fragment from the back stack when the options are
        // applied.
        val navOptions =
            NavOptions.Builder()
                .setPopUpTo(R.id.departmentCategoriesFragment, true)
                .build()
        binding.root.findNavController().navigate(
            DepartmentCategoriesFragmentDirections
                .actionDepartmentCategoriesFragmentToProductsListFragment(
                    FilterModel(
                        departmentId = departmentId, categoryId = categoryId
                    )
                ), if (usedNavOption) navOptions else null
        )
    }
}
