/*
 * Shows a bottom sheet listing the departments passed under the "List" argument and reports the
 * tapped one to a registered callback. initView lays them out in two columns on tablets and one
 * otherwise. Each tap goes through _itemClickListener, which forwards the department and its
 * position to the callback, if one was set, and then closes the sheet. callback must be registered
 * before the user can tap, or the choice is lost.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories.bottomDialogs

import androidx.recyclerview.widget.GridLayoutManager

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskBottomDialogDepartmentsBinding
import io.melteto.kiosk.ui.adapters.DepartmentTitleAdapter
import io.melteto.kiosk.ui.baseView.BaseBottomSheetDialogFragment
import io.melteto.models.models.departmentModels.DepartmentModel

class DepartmentsDialog : BaseBottomSheetDialogFragment<KioskBottomDialogDepartmentsBinding>() {
    private var _callback: ((DepartmentModel, position: Int) -> Unit)? = null
    private val _list by lazy { arguments?.getParcelableArrayList<DepartmentModel>("List") }
    /**
     * The adapter is built lazily when initView first uses it, after construction, so
     * _itemClickListener, declared below it, is already initialized when it is passed in.
     */
    private val _departmentsAdapter by lazy { DepartmentTitleAdapter(_itemClickListener) }
    override fun getInflater(): (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> KioskBottomDialogDepartmentsBinding = KioskBottomDialogDepartmentsBinding::inflate

    override fun initView(binding: KioskBottomDialogDepartmentsBinding) {
        binding.recyclerView.layoutManager =
            GridLayoutManager(
                requireContext(),
                if (resources.getBoolean(R.bool.isTablet)) 2 else 1
            )
        binding.recyclerView.adapter = _departmentsAdapter
        _departmentsAdapter.submitList(_list)
    }

    fun callback(callback: (DepartmentModel, Int) -> Unit) {
        _callback = callback
    }

    override fun isMatchParent(): Boolean {
        return false
    }

    override fun isLockable(): Boolean {
        return false
    }

    private val _itemClickListener: (DepartmentModel, position: Int) -> Unit = { item, pos ->
        _callback?.invoke(item, pos)
        dismiss()
    }
}
