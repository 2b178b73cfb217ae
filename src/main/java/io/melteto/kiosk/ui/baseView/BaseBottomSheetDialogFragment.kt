/*
 * Bottom sheet fragment base whose subclasses supply a binding inflater, the view setup and two
 * flags that shape the dialog. onCreateDialog builds the dialog from the flags. onCreateView then
 * inflates the binding without attaching it, hands it to initView and returns its root.
 */
package io.melteto.kiosk.ui.baseView

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment() {
    protected abstract fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    protected abstract fun initView(binding: VB)

    /** Opens over the whole screen. */
    protected abstract fun isMatchParent(): Boolean

    /** Can't be dragged or closed by a touch outside. */
    protected abstract fun isLockable(): Boolean

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext()).apply {
        // Height and state are set in the show listener, when the design_bottom_sheet container is
        // looked up. If that container is not found, only the height change is skipped.
        if (isMatchParent()) setOnShowListener {
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (isLockable()) {
            behavior.isDraggable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        getInflater()(inflater, container, false).also { initView(it) }.root
}
