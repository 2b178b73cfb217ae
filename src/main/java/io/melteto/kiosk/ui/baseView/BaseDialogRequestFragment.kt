/*
 * Provides an abstract dialog fragment that builds a centered dialog window sized from the screen,
 * inflates a view binding through the subclass's inflater lambda and connects the view model's
 * request streams to on-screen feedback. onCreateDialog sizes and styles the window. onCreateView
 * then inflates the binding and calls initView only on the first call, attaches the optional state
 * layout to the main request stream and shows snackbar messages for error statuses. Subclasses can
 * also open a quantity-entry dialog that writes a clamped value back into a product item and asks
 * the counting helper to apply it.
 */
package io.melteto.kiosk.ui.baseView

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import io.melteto.kiosk.R
import io.melteto.kiosk.shared.dialogs.DialogBuilder
import io.melteto.kiosk.shared.widgets.stateLayout.StateLayout
import io.melteto.models.extensions.handleWindowState
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.extensions.screenHeight
import io.melteto.models.extensions.screenWidth
import io.melteto.models.models.RequestState
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper
import java.math.BigDecimal
import kotlin.math.roundToInt

abstract class BaseDialogRequestFragment<VB : ViewBinding, VM : BaseViewModel> :
    DialogFragment() {
    protected val mShared by lazy { (requireActivity() as BaseActivity).shared }
    /**
     * The view model is scoped to this fragment's own store and built by the no-argument factory,
     * so VM needs a public no-arg constructor. It is created on first access.
     */
    private val _viewModel: VM by lazy {
        ViewModelProvider(
            this.viewModelStore,
            ViewModelProvider.NewInstanceFactory()
        )[viewModelType]
    }

    protected val binding: VB
        get() = _binding

    val viewModel: VM
        get() = _viewModel

    /**
     * The binding is kept when the view is recreated, so later onCreateView calls return the same
     * root. Reading binding before the first onCreateView fails because the field is not yet set.
     */
    private lateinit var _binding: VB

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract val viewModelType: Class<VM>
    abstract fun initView(binding: VB, viewModel: VM)
    protected abstract fun getStateLayout(): StateLayout?
    protected abstract fun getSetMinHeight(): Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.handleWindowState(requireContext())
        // Width is 60% of the screen width on tablets and 90% otherwise. For example, a 1000 px
        // wide tablet gets a 600 px dialog.
        val width =
            if (resources.getBoolean(R.bool.isTablet)) (requireActivity().screenWidth * 0.6).roundToInt()
            else (requireActivity().screenWidth * 0.9).roundToInt()
        val height = (requireActivity().screenHeight * 0.8).toInt()
        // When a minimum height is requested, the window is fixed at 80% of the screen height.
        // Otherwise it wraps its content.
        if (getSetMinHeight()) {
            dialog.window?.setLayout(width, height)
        } else {
            dialog.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.background_dialog
            )
        )
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // initView runs only once per fragment instance, while the observers below are attached
        // again for each new view lifecycle.
        if (!::_binding.isInitialized) {
            _binding = this.inflater(inflater, container, false)
            initView(binding, _viewModel)
        }
        getStateLayout()?.let {
            observeMainRequestState(_viewModel, it)
        }
        observeRequestState(_viewModel)
        return binding.root
    }

    private fun <T : BaseViewModel> observeRequestState(viewModel: T) {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. API
        // errors show the message carried by the state, and all other statuses are ignored.
        viewModel.requestLiveData.observe(viewLifecycleOwner) {
            when (it.status) {
                RequestState.Status.NETWORK_ERROR -> {
                    showSnackBar(getString(R.string.default_network_error_message))
                }
                RequestState.Status.SERVER_ERROR -> {
                    showSnackBar(getString(R.string.default_internal_error_message))
                }
                RequestState.Status.API_ERROR -> {
                    showSnackBar(it.msg)
                }
                else -> {
                }
            }
        }
    }

    private fun <T : BaseViewModel> observeMainRequestState(viewModel: T, stateLayout: StateLayout) {
        stateLayout.setStateHandler(viewModel.mainRequestLiveData)
    }

    /**
     * A null message is dropped without any feedback.
     */
    fun showSnackBar(message: String?) {
        message?.let {
            (requireActivity() as BaseActivity).showSnackBar(message, binding.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as BaseActivity).hideSoftInput()
    }

    /**
     * Shows an input dialog for the item's quantity and applies the
     * entered value, clamped to the helper's minimum and maximum.
     */
    protected fun onTextItemClicked(
        item: RecognizeProductModel,
        activity: FragmentActivity,
        helper: ProductCountingHelper
    ) {
        val enterValueStr = activity.getString(R.string.enter_value)
        // Items priced per pound keep their decimal quantity. Other items are truncated to an
        // integer, so 2.75 is shown as "2".
        val enterValue = if (isQuantityTypeLb(item.priceUnits)) {
            item.quantityInCart.toString()
        } else {
            item.quantityInCart.toInt().toString()
        }
        DialogBuilder.Builder(activity)
            .title(enterValueStr)
            .inputHint(enterValueStr)
            .inputText(enterValue)
            .withInput(true)
            .positiveButtonText(getString(android.R.string.ok))
            .positiveButtonClick {
                closeKeyboard(activity)
                if (item.priceUnits == null)
                    item.priceUnits = ""
                // Empty or unparsable input becomes zero, which the minimum check below then
                // raises to the helper's minimum when that minimum is above zero.
                var value = it.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // For example, with a maximum of 99, an entry of 150 is stored as 99 and the
                // maximum-value dialog is shown. Entries below the minimum are raised to it
                // without any dialog.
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

    /**
     * Checks if the price unit
     * contains "lb".
     */
    private fun isQuantityTypeLb(priceUnit: String?): Boolean {
        // The match ignores case, and a null unit never matches.
        return priceUnit.orEmpty().contains("lb", true)
    }

    /**
     * Closes the keyboard.
     */
    private fun closeKeyboard(activity: Activity) {
        // The keyboard is hidden from both the focused view and the content root, so it is still
        // dismissed when either of them is absent.
        val view: View? = activity.currentFocus
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            view.clearFocus()
        }
        val rootView = activity.findViewById<View>(android.R.id.content)
        if (imm != null && rootView != null) {
            imm.hideSoftInputFromWindow(rootView.windowToken, 0)
        }
    }
}
