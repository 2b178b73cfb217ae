/*
 * Shows a paged grid of products for the filter passed in navigation arguments, backed by
 * ProductsListViewModel. initView sets up the empty state, the grid and the paging adapter, then
 * starts the paged request. initLiveData forwards each PagingData emission into the adapter. The
 * adapter's click and count callbacks are routed to the host MainActivity, and a discount tap
 * opens a DiscountedProductDetailsFragment dialog.
 */
package io.melteto.kiosk.ui.activities.home.productsList

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskFragmentProductsListBinding
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.adapters.loadingItemViewHolder.PostsLoadStateAdapter
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.models.models.homePageModels.FilterBaseModel
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.registerMainLoading
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter

import java.math.BigDecimal

class ProductsListFragment :
    BaseRequestFragment<KioskFragmentProductsListBinding, ProductsListViewModel>() {

    /**
     * Both values are read lazily from the host activity, so the first access must come after the
     * fragment is attached, and the cast fails unless the host is MainActivity.
     */
    private val _storeModel: StoreModel? by lazy { (requireActivity() as MainActivity).store }
    private val _storeSettingsModel: StoreSettingsModel? by lazy { (requireActivity() as MainActivity).storeSettings }

    /**
     * This is lazy because it passes listener properties declared further down. An eager
     * initializer would run before those properties are set and would hand the adapter nulls.
     */
    private val _productAdapter: ProductPagingAdapter by lazy {
        ProductPagingAdapter(
            _storeModel,
            _storeSettingsModel,
            _productItemClickListener,
            _productItemListener,
            _openProductModificationPageListener,
            null,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            false,
            true,
            Color.parseColor(AppConstants.MAIN_COLOR)
        )
    }

    private val _args: ProductsListFragmentArgs by navArgs()

    /**
     * The first page asks for 24 items from offset 0 and requests a total count. The filter itself
     * comes from the navigation arguments.
     */
    private val _filterModel: FilterBaseModel by lazy {
        FilterBaseModel(
            limit = 24,
            offset = 0,
            filter = _args.filterModel,
            calculateTotal = true,
        )
    }

    /**
     * Falls back to an empty string when no token is stored in shared preferences.
     */
    private val _token: String by lazy {
        shared.getStringSharedPreferences("Token") ?: ""
    }

    private val _productItemClickListener =
        object : ProductPagingAdapter.OnProductClickListener {
            override fun onItemClick(context: Context, item: RecognizeProductModel) {
                (activity as MainActivity).onProductClick(item.p)
            }
        }


    private val _productItemListener =
        object : ProductCountingHelper.ProductItemListener {
            // Only count and item reach MainActivity; modifications and isModificationItem are
            // dropped here.
            override fun addOrDeleteProduct(
                count: BigDecimal,
                item: RecognizeProductModel,
                modifications: MutableList<String>?,
                isModificationItem: Boolean?
            ) {
                (activity as MainActivity).productCountingHelperProductItemListener.addOrDeleteProduct(
                    count, item
                )
            }

            override fun discountClick(item: ProductModel) {
                // The dialog gets the product, its id and the store models under the bundle keys
                // below, so the receiving fragment must read the same keys.
                val newFrag = DiscountedProductDetailsFragment().also {
                    it.arguments = Bundle().also { bundle ->
                        bundle.putParcelable("model", item)
                        bundle.putString("ProductId", item.id)
                        bundle.putParcelable("StoreModel", _storeModel)
                        bundle.putParcelable("StoreSettingsModel", _storeSettingsModel)
                    }
                }
                // Using childFragmentManager ties the dialog to this fragment rather than to the
                // activity.
                newFrag.show(childFragmentManager, null)

            }
        }
    private val _openProductModificationPageListener =
        object : ProductCountingHelper.OpenProductModificationPage {
            override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
                (activity as MainActivity).onProductClick(item.p)
            }
        }

    private val _openMaxValueDialogListener =
        object : ProductCountingHelper.OpenMaxValueDialog {
            override fun openDialog(maxValue: BigDecimal) {
                // The positive button uses the platform OK text, and the description formats
                // maxValue into the max_value_is string.
                DialogBuilder.Builder(requireContext())
                    .positiveButtonText(requireContext().getString(android.R.string.ok))
                    .description(getString(R.string.max_value_is, maxValue.toString()))
                    .build()
            }
        }


    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(
            item: RecognizeProductModel,
            helper: ProductCountingHelper
        ) {
            // The qualified this calls the fragment's onTextItemClicked; an unqualified call would
            // resolve to this listener's own method and call itself.
            this@ProductsListFragment.onTextItemClicked(
                item, requireActivity(), helper
            )
        }
    }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentProductsListBinding
        get() = KioskFragmentProductsListBinding::inflate

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override val viewModelType: Class<ProductsListViewModel>
        get() = ProductsListViewModel::class.java

    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this

    override fun initView(binding: KioskFragmentProductsListBinding, viewModel: ProductsListViewModel) {
        binding.stateLayout.setEmpty(
            StateLayout.EmptyModel(
                R.drawable.ic_logo,
                R.string.app_name
            )
        )

        // Tablets, detected through the isTablet boolean resource, get three columns and other
        // devices two.
        binding.recyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            if (resources.getBoolean(R.bool.isTablet)) 3 else 2
        )

        // The footer adapter shows the loading or error state of pages appended at the end of the
        // list.
        binding.recyclerView.adapter = _productAdapter.withLoadStateFooter(
            PostsLoadStateAdapter(_productAdapter)
        )

        _productAdapter.registerMainLoading(viewModel.mainRequestLiveData)
        // listOfNotNull on a single non-null filter yields a one-element list.
        viewModel.getBulkProductsByDepartmentWithPaging3(_token, listOfNotNull(_filterModel))
    }

    override fun initLiveData(viewModel: ProductsListViewModel) {
        // Each new PagingData replaces the adapter's current stream; submitData runs against the
        // fragment lifecycle passed here.
        viewModel.widgetProductsWithPaging3LiveData.observe(
            viewLifecycleOwner
        ) { data -> _productAdapter.submitData(lifecycle, data) }
    }
}
