/*
 * A dialog that shows a product using the shared product-details layout. The add-to-cart area and
 * the similar-products list are hidden. The product passed as "model", if any, is drawn at once.
 * The one fetched by "ProductId" redraws the same views when productLiveData emits.
 */
package io.melteto.kiosk.ui.activities.home.productsList

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible

import io.melteto.kiosk.databinding.KioskFragmentProductDetailsBinding
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.product.showProduct
import io.melteto.kiosk.ui.baseView.BaseDialogRequestFragment
import io.melteto.models.models.productModels.ProductModel

/** A dialog with a product's discount: the product as given ("model"), then as the server has it ("ProductId"). */
class DiscountedProductDetailsFragment :
    BaseDialogRequestFragment<KioskFragmentProductDetailsBinding, DiscountedProductDetailsViewModel>() {
    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentProductDetailsBinding
        get() = KioskFragmentProductDetailsBinding::inflate
    override val viewModelType = DiscountedProductDetailsViewModel::class.java

    override fun getStateLayout(): StateLayout = binding.stateLayout

    override fun getSetMinHeight() = false

    override fun initView(binding: KioskFragmentProductDetailsBinding, viewModel: DiscountedProductDetailsViewModel) {
        // Hides the quantity stepper and add button, so this dialog only displays the product.
        binding.addCardBaseLayout.isVisible = false
        binding.similarTitle.isVisible = false
        binding.recyclerView.isVisible = false
        // Without a "model" argument, the views stay empty until the response arrives.
        arguments?.getParcelable<ProductModel>("model")?.let { binding.root.showProduct(it) }
        viewModel.productLiveData.observe(viewLifecycleOwner) { binding.root.showProduct(it) }
        // A missing "ProductId" is requested as an empty string.
        viewModel.getProductDetails(mShared.getStringSharedPreferences("Token"), arguments?.getString("ProductId").orEmpty())
    }
}
