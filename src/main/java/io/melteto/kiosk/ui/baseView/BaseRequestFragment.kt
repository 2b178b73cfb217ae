/*
 * Base for kiosk screens hosted in MainActivity that pair a view binding with a view model from
 * ViewModelProvider. onCreateView inflates the binding once and keeps it when the view is
 * recreated. On every call it re-runs initLiveData, hands mainRequestLiveData to the state layout
 * and turns requestLiveData errors into snack bars. Subclasses also get a quantity dialog that
 * clamps the input before ProductCountingHelper applies it.
 */
package io.melteto.kiosk.ui.baseView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding

import io.melteto.kiosk.R
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.kiosk.ui.activities.home.MainActivity
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.models.RequestState
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper

import java.math.BigDecimal

/** A kiosk screen in MainActivity: its main request drives [stateLayout], the errors of the others show in a snack bar. */
abstract class BaseRequestFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    /**
     * Both casts throw ClassCastException if the host is not a BaseActivity, or for mActivity a
     * MainActivity. Being lazy, they run at first use, not at construction.
     */
    protected val shared by lazy { (requireActivity() as BaseActivity).shared }
    protected val mActivity by lazy { requireActivity() as MainActivity }

    private lateinit var _binding: VB
    val binding: VB
        get() = _binding

    private val _viewModel by lazy {
        // NewInstanceFactory needs a no-argument constructor on VM. The store owner sets the
        // scope, so an activity owner shares one instance among its fragments.
        ViewModelProvider(viewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[viewModelType]
    }
    val viewModel: VM
        get() = _viewModel

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract val viewModelType: Class<VM>
    protected abstract val viewModelStoreOwner: ViewModelStoreOwner
    protected abstract val stateLayout: StateLayout?

    abstract fun initView(binding: VB, viewModel: VM)
    abstract fun initLiveData(viewModel: VM)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives onDestroyView, so a returning screen reuses its old views and
        // initView runs once per fragment instance.
        if (!::_binding.isInitialized) {
            _binding = this.inflater(inflater, container, false)
            initView(_binding, viewModel)
        }
        // Observers are added on every view creation against viewLifecycleOwner, which removes
        // them when that view is destroyed.
        initLiveData(viewModel)
        stateLayout?.setStateHandler(viewModel.mainRequestLiveData)
        viewModel.requestLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.NETWORK_ERROR -> mActivity.showSnackBar(getString(R.string.default_network_error_message))
                RequestState.Status.SERVER_ERROR -> mActivity.showSnackBar(getString(R.string.default_internal_error_message))
                // An API error without a message shows nothing, and every other status is ignored.
                RequestState.Status.API_ERROR -> it.msg?.let { message -> mActivity.showSnackBar(message) }
                else -> {}
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().hideSoftInput()
    }

    /** Asks for the item's quantity and applies it, kept between the helper's minimum and maximum. */
    protected fun onTextItemClicked(item: RecognizeProductModel, activity: FragmentActivity, helper: ProductCountingHelper) {
        val enterValue = activity.getString(R.string.enter_value)
        // A price unit containing lb in any case counts as weight. A quantity of 2.5 is then
        // prefilled as 2.5, while a counted item shows only its integer part, 2.
        val isWeight = item.priceUnits.orEmpty().contains("lb", true)
        DialogBuilder.Builder(activity)
            .title(enterValue)
            .inputHint(enterValue)
            .inputText(if (isWeight) item.quantityInCart.toString() else item.quantityInCart.toInt().toString())
            .withInput(true)
            .positiveButtonText(getString(android.R.string.ok))
            .positiveButtonClick {
                activity.hideSoftInput()
                // Empty or unparsable text becomes zero, which the lower bound then lifts. With
                // min 1 and max 10, abc gives 1, and 15 gives 10 along with the max dialog.
                var value = it.toBigDecimalOrNull() ?: BigDecimal.ZERO
                if (value > helper.getMaxValue()) {
                    value = helper.getMaxValue()
                    helper.showMaxValueDialog(value)
                } else if (value < helper.getMinValue()) {
                    value = helper.getMinValue()
                }
                item.quantityInCart = value
                helper.changeQuantity()
            }
            .build()
    }
}
