/*
 * Shows the product passed in as an argument at once, then asks the view model for fresh details
 * and redraws whenever productLiveData emits. The add-to-cart quantity and the cart call both use
 * the argument's product, so a refresh changes only what is displayed.
 */
package io.melteto.kiosk.ui.activities.home.product

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelStoreOwner

import io.melteto.kiosk.databinding.KioskFragmentProductDetailsBinding
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.productsList.DiscountedProductDetailsViewModel
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.models.models.productModels.ProductModel

/** A product's page (argument "productModel"), refreshed from the server: choose the quantity and add it to the cart. */
class ProductFragment : BaseRequestFragment<KioskFragmentProductDetailsBinding, DiscountedProductDetailsViewModel>() {
    /**
     * Read lazily on first use. Throws if there are no arguments or "productModel" is absent.
     */
    private val _product by lazy { requireArguments().getParcelable<ProductModel>("productModel")!! }

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentProductDetailsBinding
        get() = KioskFragmentProductDetailsBinding::inflate
    override val viewModelType = DiscountedProductDetailsViewModel::class.java
    /**
     * Scoped to this fragment, so each product page gets its own view model.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = this
    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override fun initView(binding: KioskFragmentProductDetailsBinding, viewModel: DiscountedProductDetailsViewModel) {
        binding.similarTitle.isVisible = false
        binding.recyclerView.isVisible = false
        binding.root.showProduct(_product)
        binding.root.setUpAddToCart(_product) {
            // Sends the chosen count and the argument's product, then leaves the page.
            mActivity.productCountingHelperProductItemListener.addOrDeleteProduct(it, _product.p)
            mActivity.navigateUp()
        }
        // The token comes from shared preferences. A product without an id is requested with an
        // empty string.
        viewModel.getProductDetails(shared.getStringSharedPreferences("Token"), _product.id.orEmpty())
    }

    override fun initLiveData(viewModel: DiscountedProductDetailsViewModel) {
        // Only the display is redrawn; the stepper limits stay as they were set from the argument.
        viewModel.productLiveData.observe(viewLifecycleOwner) { binding.root.showProduct(it) }
    }
}
