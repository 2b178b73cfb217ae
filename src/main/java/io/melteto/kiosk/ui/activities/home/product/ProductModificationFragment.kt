/*
 * Like the plain product page, it shows the product from its arguments, then redraws when fresh
 * details arrive. It also builds one title and one RecyclerView per modification group inside
 * modificationsLayout. _adapters keeps those groups' adapters in display order. The add button's
 * callback reads the adapters at tap time, so the choices it sends come from the lists currently
 * on screen.
 */
package io.melteto.kiosk.ui.activities.home.product

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.melteto.kiosk.databinding.KioskAdapterModificationTitleItemBinding
import io.melteto.kiosk.databinding.KioskFragmentProductDetailsModificationsBinding
import io.melteto.kiosk.shared.helpers.CurrencyLocalHelper
import io.melteto.kiosk.shared.utils.AppConstants
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.productsList.DiscountedProductDetailsViewModel
import io.melteto.kiosk.ui.adapters.ModificationImagesAdapter
import io.melteto.kiosk.ui.adapters.ModificationListAdapter
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.models.base.adapters.BaseModificationAdapter
import io.melteto.models.models.productModels.ProductModel

import java.text.NumberFormat

/** A product with options (argument "productModel"): one list for each group of options, then the quantity goes to the cart with the options chosen. */
class ProductModificationFragment :
    BaseRequestFragment<KioskFragmentProductDetailsModificationsBinding, DiscountedProductDetailsViewModel>() {
    /**
     * Read lazily. Throws if the argument is absent.
     */
    private val _product by lazy { requireArguments().getParcelable<ProductModel>("productModel")!! }
    /**
     * Rebuilt on every redraw together with the views, so it always matches the lists shown.
     */
    private val _adapters = mutableListOf<BaseModificationAdapter<*, *>>()

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentProductDetailsModificationsBinding
        get() = KioskFragmentProductDetailsModificationsBinding::inflate
    override val viewModelType = DiscountedProductDetailsViewModel::class.java
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this
    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override fun initView(binding: KioskFragmentProductDetailsModificationsBinding, viewModel: DiscountedProductDetailsViewModel) {
        // Calls this class's showProduct, which draws the shared views and the option lists.
        showProduct(_product)
        binding.root.setUpAddToCart(_product) { count ->
            val chosen = _adapters.flatMap { it.selectedItemsIds }.filterNotNull().toMutableList()
            // Passes the count, the argument's product, the chosen ids and true.
            mActivity.productCountingHelperProductItemListener.addOrDeleteProduct(count, _product.p, chosen, true)
            mActivity.navigateUp()
        }
        // The token comes from shared preferences, and a missing id is sent as an empty string.
        viewModel.getProductDetails(shared.getStringSharedPreferences("Token"), _product.id.orEmpty())
    }

    override fun initLiveData(viewModel: DiscountedProductDetailsViewModel) {
        // A redraw creates new adapters, so choices made before the response arrives are
        // discarded.
        viewModel.productLiveData.observe(viewLifecycleOwner) { showProduct(it) }
    }

    private fun showProduct(product: ProductModel) {
        binding.root.showProduct(product)
        val layout = binding.modificationsLayout
        val numberFormat = NumberFormat.getCurrencyInstance(CurrencyLocalHelper.currencyLocale)
        // Color.parseColor throws IllegalArgumentException if MAIN_COLOR is not a valid color
        // string.
        val color = Color.parseColor(AppConstants.MAIN_COLOR)
        // Views and adapters are cleared together so they stay paired.
        layout.removeAllViews()
        _adapters.clear()
        product.modifications.orEmpty().forEach { modification ->
            (KioskAdapterModificationTitleItemBinding.inflate(layoutInflater, layout, true).root as TextView).text = modification.title
            // Groups flagged to show images get the image adapter, and the rest get the plain
            // list. Both get the same layout, color and formatter, and a click callback that does
            // nothing.
            val adapter = if (modification.getShowImages()) ModificationImagesAdapter(modification, layout, color, true, numberFormat) {}
            else ModificationListAdapter(modification, layout, color, true, numberFormat) {}
            adapter.submitList(modification.items)
            _adapters += adapter
            layout.addView(RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
                // Nested scrolling is off so the outer view does the scrolling.
                isNestedScrollingEnabled = false
            })
        }
    }
}
