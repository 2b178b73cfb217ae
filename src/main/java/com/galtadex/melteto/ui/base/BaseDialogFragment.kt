/*
 * Base for centered dialog fragments with a view binding supplied by the subclass. onCreateDialog
 * sizes the window from the screen size and the tablet flag and sets a shared background.
 * onCreateView inflates the binding once and passes it to initView, and onDestroyView hides the
 * keyboard through the host activity.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

import com.galtadex.melteto.R

import io.melteto.models.extensions.handleWindowState
import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.extensions.screenHeight
import io.melteto.models.extensions.screenWidth

import kotlin.math.roundToInt

/**
 * DialogFragment class for providing a generic use
 *
 */
abstract class BaseDialogFragment<VB : ViewBinding> : DialogFragment() {

    private lateinit var _binding: VB
    protected val binding get() = _binding

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    abstract fun initView(binding: VB)

    /**
     * When true, the dialog gets a fixed height of 80% of the screen; otherwise it wraps its
     * content.
     */
    protected abstract val setMinHeight: Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        /**
         * Dialog initialization with most common settings
         * But can override according to UI requirements
         */
        val dialog = Dialog(requireContext())
        dialog.window?.handleWindowState(requireContext())

        // Width is 60% of the screen on tablets and 85% elsewhere, rounded: a 1080 px phone gives
        // 918, and a 1600 px tablet gives 960.
        val dialogWidth = if (resources.getBoolean(R.bool.isTablet))
            (requireActivity().screenWidth * 0.60).roundToInt() else (requireActivity().screenWidth * 0.85).roundToInt()
        // Height is truncated rather than rounded, e.g. 2001 px gives 1600.
        val height = (requireActivity().screenHeight * 0.8).toInt()
        if (setMinHeight) dialog.window?.setLayout(dialogWidth, height) else dialog.window?.setLayout(
            dialogWidth,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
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
        // The first binding is reused when the view is recreated, so initView runs once per
        // binding.
        if (!::_binding.isInitialized) {
            _binding = this.inflater.invoke(inflater, container, false)
            initView(binding)
        }
        return binding.root
    }

    fun showSnackBar(message: String?) {
        // Requires the host to be a BaseActivityNew; a null message shows nothing.
        message?.let { (requireActivity() as BaseActivityNew).showSnackBar(message) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //Hide keyboard if shown
        (requireActivity() as BaseActivityNew).hideSoftInput()
    }
}
