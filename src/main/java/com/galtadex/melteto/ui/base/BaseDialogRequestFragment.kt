/*
 * Base for dialog fragments that pair a view binding with a view model kept in the fragment's own
 * store, and show failed requests as snack bars. onCreateDialog builds and sizes the window first.
 * onCreateView then creates the binding, calls initView once, and attaches both state observers
 * each time a view is created. The host activity must be a BaseActivityNew, since snack bars and
 * keyboard hiding go through it.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.galtadex.melteto.R
import com.galtadex.melteto.shared.wigets.stateLayout.StateLayout
import io.melteto.models.extensions.getScreenHeight
import io.melteto.models.extensions.getScreenWidth
import io.melteto.models.extensions.handleWindowState
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.models.RequestState
import kotlin.math.roundToInt

abstract class BaseDialogRequestFragment<VB : ViewBinding, VM : BaseViewModel> : DialogFragment() {

    private lateinit var _binding: VB
    protected val binding: VB
        get() = _binding

    /**
     * Created on first access in onCreateView; NewInstanceFactory needs a public no-argument
     * constructor on the view model class.
     */
    private val _viewModel by lazy {
        ViewModelProvider(this.viewModelStore, ViewModelProvider.NewInstanceFactory())[getViewModelType()]
    }
    val viewModel: VM
        get() = _viewModel

    protected abstract val stateLayout: StateLayout?

    protected abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB
    protected abstract fun getViewModelType(): Class<VM>

    abstract fun initView(binding: VB, viewModel: VM)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Every touch first sends a local broadcast with the action dispatchTouchEvent, so
        // receivers registered for it hear about touches inside the dialog's own window; the event
        // is then handled normally.
        val dialog = object : Dialog(requireContext()) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent("dispatchTouchEvent"))
                return super.dispatchTouchEvent(ev)
            }
        }

        dialog.window?.handleWindowState(requireContext())

        // Tablets get 60% of the screen width and phones 90%, rounded; a 1080 px phone gets 972
        // px.
        val dialogWidth = if (resources.getBoolean(R.bool.isTablet)) {
            (requireActivity().getScreenWidth() * 0.6).roundToInt()
        } else {
            (requireActivity().getScreenWidth() * 0.9).roundToInt()
        }

        // 80% of screen height, truncated: 2340 px gives 1872 px. It is used only when
        // setMinHeight is true.
        val dialogHeight = (requireActivity().getScreenHeight() * 0.8).toInt()

        if (setMinHeight) dialog.window?.setLayout(dialogWidth, dialogHeight)
        else dialog.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.window?.setBackgroundDrawable(
            ContextCompat.getDrawable(
                requireActivity(),
                R.drawable.background_dialog
            )
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a recreated view reuses it and initView runs only for
        // the first view.
        if (!::_binding.isInitialized) {
            _binding = getInflater()(inflater, container, false)
            initView(_binding, _viewModel)
        }

        // Unlike initView, both observers are attached on every view creation, because the request
        // observer is tied to the current viewLifecycleOwner.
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

    fun showSnackBar(message: String?) {
        if (message != null) {
            (requireActivity() as BaseActivityNew).showSnackBar(message)
        }
    }

    /**
     * Network and server errors show fixed string resources, and API errors show the server
     * message. Other statuses are ignored, and a null message shows nothing.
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

    override fun onDestroyView() {
        super.onDestroyView()
        (requireActivity() as BaseActivityNew).hideSoftInput()
    }

    /**
     * Read in onCreateDialog, before onCreateView, so it must not depend on the binding.
     */
    protected abstract val setMinHeight: Boolean
}
