/*
 * Shows the kiosk home screen as a vertical list of store widgets fed by HomeViewModel, and turns
 * widget, banner and department taps into navigation. initView reads the store and its settings
 * from MainActivity. If the settings are not there yet, it waits for MainViewModel's
 * storeSettingsLiveData before it requests widgets and departments. initLiveData attaches a lazily
 * built WidgetAdapter on the first widgets emission, then pushes each row's products into that
 * row's paging adapter and wires its pagination. _storeModel and _storeSettingsModel are read by
 * both the adapter and the discount dialog.
 */
package io.melteto.kiosk.ui.activities.home.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskFragmentHomeBinding
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.activities.home.MainViewModel
import io.melteto.kiosk.ui.activities.home.productsList.DiscountedProductDetailsFragment
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.layoutview.BannerSlideAdapter
import io.melteto.layoutview.DepartmentAdapter
import io.melteto.layoutview.WidgetAdapter
import io.melteto.models.enum_.BannerActionType
import io.melteto.models.models.bannerModels.ActionModel
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.homePageModels.FilterModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.PaginationScrollListener
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal

class HomeFragment : BaseRequestFragment<KioskFragmentHomeBinding, HomeViewModel>() {

    override val viewModelStoreOwner: ViewModelStoreOwner get() = this

    override val viewModelType: Class<HomeViewModel> = HomeViewModel::class.java

    override val stateLayout: StateLayout get() = binding.stateLayout

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentHomeBinding get() {
        return HomeFragmentInflaterClosure
    }

    /**
     * Null until initView copies them from MainActivity, or until the settings observer fills them
     * in.
     */
    private var _storeModel: StoreModel? = null
    private var _storeSettingsModel: StoreSettingsModel? = null

    /**
     * Built from the activity's ViewModelStore, so every caller that asks through
     * requireActivity() gets the same MainViewModel instance. NewInstanceFactory needs a
     * no-argument constructor.
     */
    private val _viewModelMainActivity: MainViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(MainViewModel::class.java)
    }

    /**
     * Read from shared preferences on first use and then cached, so a token saved later in this
     * fragment's life is not seen.
     */
    val _token by lazy {
        shared.getStringSharedPreferences("Token").orEmpty()
    }

    /**
     * Because it is lazy, it is built on the first widgets emission, after every listener property
     * below has been initialised. It captures whatever _storeModel and _storeSettingsModel hold at
     * that moment. initView only requests widgets after both are set.
     */
    val _widgetAdapter by lazy {
        WidgetAdapter(
            lifecycleScope,
            viewModel.widgetProductsLiveData,
            _storeModel,
            _storeSettingsModel,
            true,
            ColorUtility.getColorOrBlack(AppConstants.MAIN_COLOR),
            AppConstants.APP_MODE,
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

    private val _clickListener = object : WidgetAdapter.OnClickListener {
        // Example: departmentId "5", categoryId "0", tagId "0" and search "" open the categories
        // of department 5. The same filter with categoryId "3" opens the products list instead. A
        // null filterModel fails the categoryId test and reaches the else branch, where also does
        // nothing.
        override fun onDepartmentItemClicked(filterModel: FilterModel?) {
            // A filter with only a department set opens that department's categories
            if (filterModel?.departmentId?.toLongOrNull() != 0L && filterModel?.categoryId?.toLongOrNull() == 0L &&
                filterModel.tagId?.toLongOrNull() == 0L && filterModel.search?.isEmpty() == true
            ) {
                // The list passed on leaves out the todayDealsId entry; see departmentsList.
                binding.root.findNavController().navigate(
                    HomeFragmentDirections.actionMainFragmentToDepartmentCategoriesFragment(
                        filterModel.departmentId.toString(),
                        departmentsList.toTypedArray(),
                        filterModel.search,
                        false
                    )
                )
            } else {
                filterModel?.also {
                    binding.root.findNavController().navigate(HomeFragmentDirections.actionMainFragmentToProductsListFragment(it))
                }
            }
        }

        // The host is assumed to be MainActivity; the cast throws under any other activity.
        override fun onProductItemClicked(item: RecognizeProductModel) {
            (activity as MainActivity).onProductClick(item.p)
        }
    }

    private val requestListener: WidgetAdapter.RequestListener = object : WidgetAdapter.RequestListener {
        override fun bulkProductsByDepartmentRequest(
            storeId: String?,
            storeMode: String?,
            list: List<FilterBaseModel>
        ) {
            // The products arrive later through widgetProductsLiveData, which initLiveData
            // observes to fill the matching row.
            viewModel.getBulkProductsByDepartment(_token, list)
        }
    }

    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        // Count changes are handed to MainActivity's shared counting listener instead of being
        // kept in this fragment.
        override fun addOrDeleteProduct(
            count: BigDecimal,
            item: RecognizeProductModel,
            modifications: MutableList<String>?,
            isModificationItem: Boolean?
        ) {
            (activity as MainActivity).productCountingHelperProductItemListener.addOrDeleteProduct(count, item)
        }

        override fun discountClick(item: ProductModel) {
            // The product, its id and both store models travel as arguments under fixed keys. The
            // dialog is shown on childFragmentManager, so it belongs to this fragment.
            val discountedProductDetailsDialog = DiscountedProductDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("model", item)
                    putString("ProductId", item.id)
                    putParcelable("StoreModel", _storeModel)
                    putParcelable("StoreSettingsModel", _storeSettingsModel)
                }
            }
            discountedProductDetailsDialog.show(childFragmentManager, null)

        }
    }

    private val _openProductModificationPageListener = object : ProductCountingHelper.OpenProductModificationPage {
        override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
            (activity as MainActivity).onProductClick(item.p)
        }
    }

    private val _openAuthenticationPageListener = HomeFragment_openAuthenticationPageListenerClosure()

    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            // The message fills the max_value_is string with maxValue.toString(); for example, a
            // maxValue of 10 is shown as "10".
            DialogBuilder.Builder(requireContext())
                .positiveButtonText(getString(android.R.string.ok))
                .description(getString(R.string.max_value_is, maxValue.toString()))
                .build()
        }
    }
    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
            // The qualified this calls the fragment's onTextItemClicked. A bare call would resolve
            // to this listener's own method of the same name and recurse.
            this@HomeFragment.onTextItemClicked(item, requireActivity(), helper)
        }
    }
    private val _bannerClickListener = object : BannerSlideAdapter.OnBannerClickListener {
        override fun onItemClick(item: ActionModel?) {
            // A null item or type goes through findByValue, and any result other than LINK or
            // FILTER falls into the empty else branch and is ignored.
            when (BannerActionType.findByValue(item?.type)) {
                // A null or empty link does nothing; otherwise the system is asked to view the
                // URI.
                BannerActionType.LINK -> if (!item?.link.isNullOrEmpty()) startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(item?.link)
                    )
                )
                BannerActionType.FILTER -> {
                    val filter = item?.filter

                    // This is the same department-only test used in onDepartmentItemClicked,
                    // applied to the banner's filter.
                    if (filter?.departmentId?.toLongOrNull() != 0L && filter?.categoryId?.toLongOrNull() == 0L &&
                        filter.tagId?.toLongOrNull() == 0L && filter.search?.isEmpty() == true
                    ) {
                        binding.root.findNavController().navigate(
                            HomeFragmentDirections.actionMainFragmentToDepartmentCategoriesFragment(
                                filter.departmentId.toString(),
                                departmentsList.toTypedArray(),
                                filter.search,
                                false
                            )
                        )
                    } else {
                        // In this branch the navigation receives item.filter, not the item itself.
                        item?.also {
                            binding.root.findNavController().navigate(HomeFragmentDirections.actionMainFragmentToProductsListFragment(it.filter))
                        }

                    }

                }
                else -> {}
            }
        }
    }

    private val _departmentClickListener = object : DepartmentAdapter.EventListener {
        override fun onItemClicked(model: DepartmentModel) {
            // A department with a null id is sent as an empty string, and no search text is
            // passed.
            binding.root.findNavController()
                .navigate(
                    HomeFragmentDirections.actionMainFragmentToDepartmentCategoriesFragment(
                        model.id.orEmpty(),
                        departmentsList.toTypedArray(),
                        null,
                        false
                    )
                )
        }
    }

    /**
     * Rebuilt from departmentLiveData's current value on every read, dropping the entry whose id
     * is todayDealsId. Before departments load it is an empty list.
     */
    private val departmentsList: ArrayList<DepartmentModel>
        get() {
            val list = arrayListOf<DepartmentModel>()
            viewModel.departmentLiveData.value?.departments?.forEach { item ->
                if (item.id != "todayDealsId") list.add(item)
            }
            return list
        }

    override fun initView(binding: KioskFragmentHomeBinding, viewModel: HomeViewModel) {
        // Either value may still be null here if MainActivity has not loaded them yet.
        _storeSettingsModel = (requireActivity() as MainActivity).storeSettings
        _storeModel = (requireActivity() as MainActivity).store

        binding.stateLayout.setEmpty(
            StateLayout.EmptyModel(
                R.drawable.ic_logo,
                R.string.app_name
            )
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // Only the settings are checked, so _storeModel may still be null in the else branch.
        if (_storeSettingsModel == null) {
            // A LiveData value that is already set is delivered at once. Every later emission
            // stores the pair again and repeats both requests.
            _viewModelMainActivity.storeSettingsLiveData.observe(viewLifecycleOwner) {
                _storeModel = it.first
                _storeSettingsModel = it.second
                viewModel.getStoreWidgets(_token, AppConstants.STORE_ID_VALUE, (activity as MainActivity).displayMode.value)
                viewModel.getDepartmentList()
            }

        } else {
            viewModel.getStoreWidgets(_token, AppConstants.STORE_ID_VALUE, (activity as MainActivity).displayMode.value)
            viewModel.getDepartmentList()
        }


    }

    override fun initLiveData(viewModel: HomeViewModel) {
        viewModel.widgets.observe(viewLifecycleOwner) {
            // The adapter is set only once, on the first emission, which is what triggers the lazy
            // build; later emissions only submit a new list.
            if (binding.recyclerView.adapter == null) binding.recyclerView.adapter = _widgetAdapter
            _widgetAdapter.submitList(it.layout)
        }

        // Each map key is a widget row position as a string. The value's key is also parsed as a
        // position and marked visible in the adapter; for example, key "2" sets
        // visiblePositions[2].
        viewModel.widgetProductsLiveData.observe(viewLifecycleOwner) { map ->
            map.forEach { entry ->
                entry.value.key.toIntOrNull()?.also {
                    _widgetAdapter.visiblePositions[it] = true
                }

                // A key that is not a number skips the row update, but the visibility mark above
                // has already been applied.
                val itemPosition = entry.key.toIntOrNull() ?: return@forEach
                val manager = binding.recyclerView.layoutManager as LinearLayoutManager
                // Only rows that are currently laid out are updated here; findViewByPosition
                // returns null for any other row.
                manager.findViewByPosition(itemPosition)?.also { view ->
                    val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
                    val loading = view.findViewById<ProgressBar>(R.id.loading)
                    // Rows whose inner list uses a different adapter are left untouched.
                    if (recyclerView?.adapter is ProductPagingAdapter) {
                        // The spinner follows the entry's requesting flag while the whole product
                        // list is resubmitted as static PagingData.
                        loading?.visibility = if (entry.value.requesting) View.VISIBLE else View.GONE
                        (recyclerView.adapter as ProductPagingAdapter).submitData(
                            viewLifecycleOwner.lifecycle,
                            PagingData.from(entry.value.products)
                        )

                        // Clearing first keeps repeated emissions from stacking several pagination
                        // listeners on the same inner list.
                        recyclerView.clearOnScrollListeners()
                        recyclerView.addOnScrollListener(
                            PaginationScrollListener(
                                HomeFragmentInitLiveDataClosure2x1x1x2(
                                    entry.value,
                                    loading,
                                    itemPosition,
                                    this@HomeFragment,
                                    viewModel
                                ), false
                            )
                        )
                    }
                }
            }
        }
    }
}
