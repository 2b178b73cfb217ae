/*
 * Base for bottom sheet fragments that pair a view binding with a view model of type VM and
 * surface its request states. onCreateDialog builds the sheet on the host activity, can size it to
 * the screen, and keeps it expanded. onCreateView inflates the binding once and calls initView
 * with the binding and view model. It then binds the view model's live data to the optional state
 * layout and to error snack bars. Subclasses see every request state through requestState, which
 * runs before the built-in error handling.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingDataAdapter
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout

import io.melteto.models.extensions.screenHeight
import io.melteto.models.models.RequestState

abstract class BaseBottomSheetDialogRequestFragment<VB : ViewBinding, VM : BaseViewModel> :
    BottomSheetDialogFragment() {

    private lateinit var _binding: VB

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected abstract val marginTop: Int

    protected abstract val setMinHeight: Boolean

    protected abstract val stateLayout: StateLayout?

    protected abstract val viewModelType: Class<VM>

    abstract fun initView(binding: VB, viewModel: VM)

    open fun requestState(requestState: RequestState) {
    }

    protected val binding get() = _binding

    /**
     * Cast on first use, which is onCreateDialog; a host that is not BaseActivityNew throws
     * ClassCastException there.
     */
    protected val mActivity: BaseActivityNew by lazy {
        activity as BaseActivityNew
    }

    /**
     * Scoped to this fragment's own store and built by NewInstanceFactory, so VM needs a public
     * no-argument constructor; it is created on first access.
     */
    private val _viewModel: VM by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory()).get(viewModelType)
    }

    val viewModel: VM
        get() = _viewModel

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(mActivity, R.style.BaseBottomSheetDialog)
        bottomSheetDialog.setOnShowListener {
            val dialog = it as BottomSheetDialog
            val bottomSheet =
                dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            // Height is the screen minus marginTop, e.g. a 2000 px screen with marginTop 150 gives
            // a 1850 px sheet.
            if (setMinHeight) {
                //Set minimum screen height & marginTop
                bottomSheet.minimumHeight = mActivity.screenHeight
                (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).height =
                    mActivity.screenHeight - marginTop
            }

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // A collapse is turned into hide, so the sheet never stays at peek height.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated once and reused across view recreation, so initView runs only
        // the first time.
        if (!::_binding.isInitialized) {
            _binding = this.inflater.invoke(inflater, container, false)
            initView(binding, viewModel)
        }
        // Observers are registered on each onCreateView against viewLifecycleOwner, so they stop
        // with the view; with no state layout, only the error handling below is wired.
        stateLayout?.let { observeMainRequestState(viewModel, it) }
        observeRequestState(viewModel)
        return binding.root
    }

    private fun <T : BaseViewModel> observeRequestState(viewModel: T) {
        viewModel.requestLiveData.observe(viewLifecycleOwner) { requestState ->
            requestState(requestState)
            // Only the three error statuses show a message; every other status reaches just the
            // requestState hook.
            when (requestState.status) {
                RequestState.Status.NETWORK_ERROR -> {
                    showSnackBar(getString(R.string.no_internet_connection))
                }
                RequestState.Status.SERVER_ERROR -> {
                    showSnackBar(getString(R.string.error_while_processing))
                }
                RequestState.Status.API_ERROR -> {
                    // A null msg shows nothing, since showSnackBar ignores null.
                    showSnackBar(requestState.msg)
                }
                else -> {}
            }
        }
    }

    fun <T : PagingDataAdapter<*, *>> observePaginationRequestState(
        adapter: T,
        stateLayout: StateLayout
    ) {
        // Lets a subclass drive a state layout from a paging adapter instead of from the view
        // model.
        stateLayout.setStateHandler(adapter)
    }

    private fun <T : BaseViewModel> observeMainRequestState(
        viewModel: T,
        stateLayout: StateLayout
    ) {
        stateLayout.setStateHandler(viewModel.mainRequestLiveData)
    }

    fun showSnackBar(message: String?) {
        // Passes this sheet's root view to the activity's showSnackBar as the anchor.
        message?.let { mActivity.showSnackBar(message, binding.root) }
    }
}
