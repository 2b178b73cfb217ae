/*
 * Base for bottom sheet fragments whose content comes from a view binding that the subclass
 * supplies. onCreateDialog builds the themed sheet dialog. Once the dialog is shown, it can
 * stretch the sheet to full height, forces it expanded and turns any collapse into hide.
 * onCreateView inflates the binding and hands it to initView. The binding is kept across view
 * recreation unless isReflate is set, and onDestroyView uses it to drop the keyboard.
 */
package com.galtadex.melteto.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.DialogUtils

import io.melteto.models.extensions.hideSoftInput
import io.melteto.models.extensions.screenHeight
import io.melteto.models.models.RequestState

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {

    /**
     * Set only in onCreateView; reading binding before the first onCreateView throws because the
     * lateinit field is still unset.
     */
    private lateinit var _binding: VB
    protected val binding get() = _binding

    protected abstract val inflater: (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected abstract val isLockable: Boolean

    protected abstract val isMatchParent: Boolean

    protected abstract val marginTop: Int

    /**
     * When true, every onCreateView inflates a new binding and runs initView again; when false,
     * the first binding and its root view are reused.
     */
    protected var isReflate = false

    protected abstract fun initView(binding: VB)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            BottomSheetDialog(requireContext(), R.style.BaseBottomSheetDialog)
        // The sheet container exists only once the dialog has laid out its content, so sizing and
        // behavior are set here on show.
        bottomSheetDialog.setOnShowListener {
            val dailog = it as BottomSheetDialog
            val bottomSheet =
                dailog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) as FrameLayout
            // With a screen height of 2000 px and marginTop of 100, the sheet is at least 2000 px
            // tall, fills its parent and starts 100 px below the top.
            if (isMatchParent) {
                //Set minimum screen height & margintop
                bottomSheet.minimumHeight = requireActivity().screenHeight
                (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).height =
                    ViewGroup.LayoutParams.MATCH_PARENT
                (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).setMargins(
                    0,
                    marginTop,
                    0,
                    0
                )
            }

            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Turning a collapse into hide means the sheet never rests at its peek height;
                    // dragging it down goes straight to hidden.
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
            // Opens fully rather than at peek height.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        //Disable dragging and cancel on outside touch
        if (isLockable) {
            bottomSheetDialog.behavior.isDraggable = false
            bottomSheetDialog.setCanceledOnTouchOutside(false)
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // initView runs only when a new binding is inflated, so setup is not repeated on a reused
        // view.
        if (!::_binding.isInitialized || isReflate) {
            _binding = this.inflater.invoke(inflater, container, false)
            initView(binding)
        }
        return binding.root
    }

    open fun requestState(requestState: RequestState) {

    }

    fun showSnackBar(
        message: String?,
        view: View = requireActivity().findViewById(android.R.id.content)
    ) {
        // A null message shows nothing.
        message?.let { DialogUtils.createDialogWithOkButton(message, message, requireContext()) }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        //Hide keyboard if shown
        binding.root.hideSoftInput()
    }
}
