/*
 * Shows one discounted product in a dialog: its price, the discount badge, an optional gift
 * product and a two-column grid of the products listed in the discount settings. The product comes
 * from the "model" argument when present; otherwise the view model fetches it by store and product
 * id, and its LiveData rebinds the views. Grid items go through a paging adapter wired with
 * listener objects. These open detail, modification or authentication screens, show a max-quantity
 * dialog, report count changes to the store tab view model, or stack another instance of this
 * dialog for a nested discount.
 */
package com.galtadex.melteto.ui.fragments

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.galtadex.melteto.R
import com.galtadex.melteto.authentication.base.views.activity.AuthenticationActivity
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.MelteToPrefs
import com.galtadex.melteto.base.utils.toLocalizedUnit
import com.galtadex.melteto.databinding.FragmentDiscountProductDetailsBinding
import com.galtadex.melteto.presentation.store_details_main_tabs.StoreDetailsMainTabsViewModel
import com.galtadex.melteto.shared.helper.DiscountHelper
import com.galtadex.melteto.shared.helper.CurrencyLocalHelper
import com.galtadex.melteto.shared.helper.bindingAdapters.loadImage
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import com.galtadex.melteto.ui.activities.details.modificationProductDetails.ProductModificationsDetailsActivity
import com.galtadex.melteto.ui.activities.details.productDetails.ProductDetailsActivity
import com.galtadex.melteto.ui.base.BaseDialogRequestFragment
import io.melteto.models.enum_.DiscountType
import io.melteto.models.models.productModels.ProductModel
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.models.models.storeModels.StoreModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.product.ProductCountingHelper
import io.melteto.product.ProductPagingAdapter
import java.math.BigDecimal
import java.text.NumberFormat

class DiscountedProductDetailsFragment :
    BaseDialogRequestFragment<FragmentDiscountProductDetailsBinding, DiscountedProductDetailsViewModel>() {

    /**
     * viewModels() with no owner argument scopes this instance to the fragment itself, so count
     * changes reported below reach only this fragment's copy.
     */
    private val _viewModelStoreTabState by viewModels<StoreDetailsMainTabsViewModel>()
    /**
     * Each argument is read lazily on first access and is null when arguments are missing or lack
     * the key.
     */
    private val _productId by lazy { arguments?.getString("ProductId") }
    private val _storeId by lazy { arguments?.getString("StoreId") }
    private val _model by lazy { arguments?.getParcelable<ProductModel>("model") }
    private val _storeModel by lazy {
        arguments?.getParcelable<StoreModel>("StoreModel")
    }
    private val _storeSettings by lazy {
        arguments?.getParcelable<StoreSettingsModel>("StoreSettingsModel")
    }

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDiscountProductDetailsBinding =
        DiscountedProductDetailsFragmentInflaterClosure

    override val setMinHeight: Boolean
        get() = false

    override val stateLayout: StateLayout
        get() = binding.stateLayout

    override fun getViewModelType(): Class<DiscountedProductDetailsViewModel> {
        return DiscountedProductDetailsViewModel::class.java
    }

    override fun initView(
        binding: FragmentDiscountProductDetailsBinding,
        viewModel: DiscountedProductDetailsViewModel,
    ) {
        // With a "model" argument the views bind at once and no fetch happens; without one,
        // missing ids are sent as empty strings.
        if (_model != null) {
            binding.initView(_model!!)
        } else {
            viewModel.getProductDetails(_storeId.orEmpty(), _productId.orEmpty())
        }
        // Registered in both branches, so any later emission rebinds the same views over the first
        // binding.
        viewModel.productLiveData.observe(viewLifecycleOwner) {
            binding.initView(it)
        }
    }

    /**
     * Created once on first use, with the locale from CurrencyLocalHelper; every price in the
     * dialog goes through it.
     */
    private val _numberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(
            CurrencyLocalHelper.currencyLocale
        )
    }

    /**
     * requireContext() runs on first access, so this must not be touched before the fragment is
     * attached; its first use is inside initView.
     */
    private val _discountHelper: DiscountHelper by lazy {
        DiscountHelper(
            requireContext(), _numberFormat
        )
    }


    private fun FragmentDiscountProductDetailsBinding.initView(model: ProductModel) {

        // A null or non-numeric salePrice becomes 0.0, which selects the no-sale branch below.
        val priceValue = model.salePrice?.toDoubleOrNull() ?: 0.0

        val settings = model.discount?.settings
        val giftProduct = settings?.storeProduct
        // The gift block appears only for ONE_FREE discounts whose storeProductId is not "Same". A
        // null settings also passes this check, since null differs from "Same", and the gift
        // fields then receive null values.
        if (DiscountType.findByValue(model.discount?.type) == DiscountType.ONE_FREE && settings?.storeProductId != "Same") {
            giftTitle.text = giftProduct?.title
            giftImage.loadImage(giftProduct?.image)
            // The gift's price field shows its volume, and the unit suffix is localized through
            // toLocalizedUnit.
            giftPrice.text = giftProduct?.volume
            giftPriceUnit.text = "/${
                giftProduct?.volumeUnits.toLocalizedUnit(requireContext())
            }"
            gift.visibility = View.VISIBLE
        } else {
            gift.visibility = View.GONE
        }
        discount.text = _discountHelper.getDiscountText(model)
        image.loadImage(model.image)
        when {
            // Example: salePrice "80" and price "100" show 80 as the price and 100 struck through.
            // salePrice "0" shows 100 and hides the old price.
            priceValue > 0 -> {
                price.text = _numberFormat.format(priceValue)
                oldPrice.apply {
                    // OR adds the strike-through flag while keeping existing flags, and repeating
                    // it on a rebind changes nothing.
                    paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    text = _numberFormat.format(model.price?.toDoubleOrNull() ?: 0.0)
                    visibility = View.VISIBLE
                }
            }

            else -> {
                price.text = _numberFormat.format(model.price?.toDoubleOrNull() ?: 0.0)
                oldPrice.visibility = View.GONE
            }
        }

        // PERCENT and FIXED_DISCOUNT get the sale icon; every other type, including an unknown or
        // null one, gets the gift icon.
        when (DiscountType.findByValue(model.discount?.type)) {
            DiscountType.PERCENT, DiscountType.FIXED_DISCOUNT -> {
                discount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sale, 0, 0, 0)
            }

            else -> discount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gift, 0, 0, 0)
        }

        title.text = model.title
        priceUnit.text = "/${model.priceUnitsLocalize}"

        close.setOnClickListener {
            dismiss()
        }

        // A new layout manager is created on each bind, but the same lazily built adapter is
        // reused.
        recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = _adapter

            // The list becomes static PagingData, and an empty list when there are no store
            // products. Inside this apply block, lifecycle resolves to the fragment's lifecycle
            // because RecyclerView has none.
            _adapter.submitData(
                lifecycle,
                PagingData.from(model.discount?.settings?.storeProducts ?: emptyList())
            )
        }
    }


    /**
     * Lazy evaluation matters here: the listener properties are declared below, and they are
     * initialized by the time initView first reads _adapter. The logged-in flag is read only once,
     * when the adapter is created.
     */
    private val _adapter by lazy {
        ProductPagingAdapter(
            _storeModel,
            _storeSettings,
            _productItemClickListener,
            _productItemListener,
            _openProductModificationPageListener,
            _openAuthenticationPageListener,
            _openMaxValueDialogListener,
            _onTextItemClickedListener,
            false,
            MelteToPrefs.accessToken.isNullOrEmpty().not(),
        )
    }

    private val _productItemClickListener = object : ProductPagingAdapter.OnProductClickListener {
        override fun onItemClick(
            context: Context,
            item: RecognizeProductModel,
        ) {
            // Products with modifications open their screen without a login check; other products
            // require a non-empty access token, otherwise authentication opens.
            if (item.hasModifications) {
                ProductModificationsDetailsActivity.start(
                    context,
                    item,
                    _storeModel,
                    _storeSettings
                )
            } else {
                if (MelteToPrefs.accessToken.isNullOrEmpty()) {
                    AuthenticationActivity.start(context)
                } else {
                    ProductDetailsActivity.start(
                        context,
                        item,
                        _storeModel,
                        _storeSettings
                    )
                }
            }

        }
    }

    private val _productItemListener =
        object : ProductCountingHelper.ProductItemListener {
            override fun addOrDeleteProduct(
                count: BigDecimal,
                item: RecognizeProductModel,
                modifications: MutableList<String>?,
                isModificationItem: Boolean?,
            ) {
                // Only the item is forwarded; count, modifications and isModificationItem are
                // ignored here.
                _viewModelStoreTabState.changeItemCount(item)
            }

            override fun discountClick(item: ProductModel) {
                // The nested dialog receives no ids, so it depends on the "model" path in
                // initView. It is shown through childFragmentManager, which ties it to this
                // dialog.
                DiscountedProductDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("model", item)
                        putParcelable("StoreModel", this@DiscountedProductDetailsFragment._storeModel)
                        putParcelable(
                            "StoreSettingsModel",
                            this@DiscountedProductDetailsFragment._storeSettings
                        )
                    }
                }.also {
                    it.show(childFragmentManager, null)
                }
            }
        }

    private val _openMaxValueDialogListener =
        object : ProductCountingHelper.OpenMaxValueDialog {
            override fun openDialog(maxValue: BigDecimal) {
                // The message inserts maxValue's plain toString() form into the max_value_is
                // string.
                DialogUtils.createDialogWithOkButton(
                    getString(R.string.max_value),
                    getString(R.string.max_value_is, maxValue.toString()),
                    requireContext()
                )
            }
        }

    private val _openAuthenticationPageListener =
        object : ProductCountingHelper.OpenAuthenticationPage {
            override fun openPage() {
                // requireContext() throws if this fires after the fragment has detached.
                val context: Context = requireContext()
                AuthenticationActivity.start(context)
            }
        }

    private val _openProductModificationPageListener =
        object : ProductCountingHelper.OpenProductModificationPage {
            override fun openPage(
                storeModel: StoreModel?,
                item: RecognizeProductModel,
            ) {
                val context: Context = requireContext()
                // The storeModel parameter is ignored; the fragment's own store and settings
                // arguments are passed instead.
                ProductModificationsDetailsActivity.start(
                    context,
                    item,
                    _storeModel,
                    _storeSettings
                )
            }
        }

    private val _onTextItemClickedListener = DiscountedProductDetailsFragment_onTextItemClickedListenerClosure()
}
