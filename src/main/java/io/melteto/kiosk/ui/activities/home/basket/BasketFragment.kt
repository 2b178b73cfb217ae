package io.melteto.kiosk.ui.activities.home.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskFragmentBasketBinding
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.kiosk.ui.activities.home.MainViewModel
import io.melteto.kiosk.ui.activities.home.productsList.DiscountedProductDetailsFragment
import io.melteto.kiosk.ui.adapters.BasketAdapter
import io.melteto.kiosk.ui.baseView.BaseRequestFragment
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.product.LEProductApplication
import io.melteto.product.ProductCountingHelper
import java.math.BigDecimal

class BasketFragment: BaseRequestFragment<KioskFragmentBasketBinding, MainViewModel>() {
    private val _token: String by lazy {
        (shared.getStringSharedPreferences("Token") ?: "")
    }
    override val viewModelType: Class<MainViewModel>
        get() = MainViewModel::class.java

    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = requireActivity()

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> KioskFragmentBasketBinding
        get() = KioskFragmentBasketBinding::inflate

    private val _storeModel by lazy {
        (requireActivity() as MainActivity).store
    }

    private val _storeSettingsModel by lazy {
        (requireActivity() as MainActivity).storeSettings
    }

    private val _basketAdapter by lazy {
        BasketAdapter(
            _storeModel = _storeModel,
            listener = object : BasketAdapter.EventListener {
                override fun onItemRemove(item: RecognizeProductModel, adapterPosition: Int) {
                    viewModel.removeItem(_token, item)
                }
            },
            _productItemListener = _productItemListener,
            _openProductModificationPageListener = _openProductModificationPageListener,
            _openMaxValueDialogListener = _openMaxValueDialogListener,
            _onTextItemClickedListener = _onTextItemClickedListener
        )
    }

    private val _productItemListener = object : ProductCountingHelper.ProductItemListener {
        override fun addOrDeleteProduct(count: BigDecimal, item: RecognizeProductModel, modifications: MutableList<String>?, isModificationItem: Boolean?) {
            (activity as MainActivity).productCountingHelperProductItemListener.addOrDeleteProduct(count, item)
        }

        override fun discountClick(item: ProductModel) {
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

    private val _openProductModificationPageListener = object : ProductCountingHelper.OpenProductModificationPage {
        override fun openPage(storeModel: StoreModel?, item: RecognizeProductModel) {
            (activity as MainActivity).onProductClick(item.p)
        }
    }

    private val _openMaxValueDialogListener = object : ProductCountingHelper.OpenMaxValueDialog {
        override fun openDialog(maxValue: BigDecimal) {
            DialogBuilder.Builder(requireContext())
                .positiveButtonText(requireContext().getString(android.R.string.ok))
                .description(getString(R.string.max_value_is, maxValue.toString()))
                .build()
        }
    }

    private val _onTextItemClickedListener = object : ProductCountingHelper.OnTextItemClicked {
        override fun onTextItemClicked(item: RecognizeProductModel, helper: ProductCountingHelper) {
            onTextItemClicked(item, requireActivity(), helper)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.getCart(_token)
    }

    override fun initView(binding: KioskFragmentBasketBinding, viewModel: MainViewModel) {
        with(binding) {
            stateLayout.setEmpty(
                StateLayout.EmptyModel(
                    imageRes = R.drawable.ic_logo,
                    emptyTitle = R.string.app_name
                )
            )

            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = _basketAdapter
            (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    override fun initLiveData(viewModel: MainViewModel) {
        viewModel.cartLiveData.observe(viewLifecycleOwner) {
            // Reset the modification flag of every item before submitting the list
            it.temporaryProducts?.forEach {
                it?.hasModification = false
            }

            _basketAdapter.submitList(it.temporaryProducts)
        }

        viewModel.basketItemsCountLiveData.observe(viewLifecycleOwner) {
            if (it == 0) {
                LEProductApplication.instance.clearUpdatedChartItems()
                (requireActivity() as MainActivity).navigateUp()
            }
        }
    }
}
