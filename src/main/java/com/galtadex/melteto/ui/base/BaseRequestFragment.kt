/*
 * Base for store-detail fragments that inflate a view binding, get their view model from a store
 * owner chosen by the subclass, observe request state, and edit a product's cart quantity through
 * an input dialog. onCreateView inflates and calls initView only for the first view or when
 * mIsReflate is set. It runs initLiveData and attaches the state observers on every view creation.
 * onTextItemClicked shows the dialog; on OK it parses, clamps and writes the quantity, then tells
 * ProductCountingHelper to apply it.
 */
package com.galtadex.melteto.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.models.RequestState
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper
import java.math.BigDecimal

abstract class BaseRequestFragment<VB : ViewBinding, VM : BaseViewModel> : BaseStoreDetailsFragment() {

    private lateinit var _binding: VB
    val binding: VB
        get() = _binding

    protected var mIsReflate = false

    protected val mActivity by lazy {
        (activity as BaseActivityNew)
    }

    private val _viewModel by lazy {
        // The owner sets the scope: passing the activity lets its fragments share one view model
        // instance. NewInstanceFactory needs a no-argument constructor.
        ViewModelProvider(viewModelStoreOwner, ViewModelProvider.NewInstanceFactory())[viewModelType]
    }
    val viewModel: VM
        get() = _viewModel

    protected abstract val stateLayout: StateLayout?

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract val viewModelType: Class<VM>
    protected abstract val viewModelStoreOwner: ViewModelStoreOwner
    abstract fun initView(binding: VB, viewModel: VM)
    abstract fun initLiveData(viewModel: VM)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        if (!::_binding.isInitialized || mIsReflate) {
            _binding = this.inflater(inflater, container, false)
            initView(_binding, _viewModel)
        }
        // Called on every view creation, after initView, so subclasses can observe with the
        // current viewLifecycleOwner.
        initLiveData(_viewModel)

        stateLayout?.let { observeMainRequestState(_viewModel, it) }

        observeRequestState(_viewModel)

        return binding.root
    }

    private fun <T : BaseViewModel> observeMainRequestState(
        viewModel: T,
        stateLayout: StateLayout
    ) {
        stateLayout.setStateHandler(viewModel.mainRequestLiveData)
    }

    /**
     * Network and server errors show fixed messages and API errors show the API message; other
     * statuses and null messages show nothing.
     */
    private fun <T : BaseViewModel> observeRequestState(viewModel: T) {
        viewModel.requestLiveData.observe(viewLifecycleOwner) { state ->
            when (state.status) {
                RequestState.Status.NETWORK_ERROR -> {
                    showSnackBar(getString(R.string.default_network_error_message))
                }
                RequestState.Status.SERVER_ERROR -> {
                    showSnackBar(getString(R.string.default_internal_error_message))
                }
                RequestState.Status.API_ERROR -> {
                    showSnackBar(state.msg)
                }
                else -> {}
            }
        }
    }

    protected fun showSnackBar(message: String?) {
        if (message != null) {
            mActivity.showSnackBar(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mActivity.hideSoftInput()
    }

    protected fun onTextItemClicked(item: RecognizeProductModel, activity: FragmentActivity, helper: ProductCountingHelper) {
        val dialogService = DialogUtils
        // Hint text: pound-priced items keep the decimal, so 2.5 stays 2.5; other items drop the
        // fraction, so 3.0 shows 3.
        val value = if (Helper.isQuantityTypeLb(item.priceUnits))  item.quantityInCart.toString() else  item.quantityInCart.toInt().toString()

        //creating dialog
        val dialog = dialogService.createDialogWithEdittextForOrders(
            title = activity.getString(R.string.enter_value),
            hint = value,
            inputType = Helper.isQuantityTypeLb(item.priceUnits),
            context = context
        )
        // With no dialog, nothing is shown and the item stays unchanged.
        if (dialog == null) {
            return
        }
        //initializing edittext in dialog
        val editText = dialog.findViewById<View>(R.id.edittext) as EditText

        //initializing button in dialog and set onclick
        (dialog.findViewById<View>(R.id.okButton) as Button).setOnClickListener {
            requireActivity().hideSoftInput()
            dialog.dismiss()
            if (item.priceUnits == null)
                item.priceUnits = ""

            // Empty or non-numeric input becomes zero, which the min clamp may then raise. The
            // comparisons use BigDecimal compareTo, so 2.50 equals 2.5. With maxValue 99, typing
            // 150 stores 99 and shows the max-value dialog; values under minValue are raised
            // silently.
            var value = editText.text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO
            if (value > helper.maxValue) {
                value = helper.maxValue
                helper.showMaxValueDialog(value)
            }else if (value < helper.minValue) {
                value = helper.minValue
            }
            item.quantityInCart =  value

            // Runs after the item is updated, so the helper sees the clamped quantity.
            helper.changeQuantity()
        }
    }

}
