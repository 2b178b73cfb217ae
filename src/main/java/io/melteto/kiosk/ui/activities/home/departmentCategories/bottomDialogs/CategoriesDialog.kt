/*
 * Shows a bottom sheet listing the categories passed under the "List" argument and reports the
 * tapped one to a registered callback. initView lays them out in two columns on tablets and one
 * otherwise. Each tap goes through _itemClickListener, which forwards the item and its position to
 * the callback, if one was set, and then dismisses the sheet. callback must be registered before
 * the user taps, or the selection is dropped.
 */
package io.melteto.kiosk.ui.activities.home.departmentCategories.bottomDialogs

import androidx.recyclerview.widget.GridLayoutManager

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskBottomDialogCategoriesBinding
import io.melteto.kiosk.ui.adapters.CategoriesTitleAdapter
import io.melteto.kiosk.ui.baseView.BaseBottomSheetDialogFragment
import io.melteto.models.models.productModels.CategoryModel

class CategoriesDialog : BaseBottomSheetDialogFragment<KioskBottomDialogCategoriesBinding>() {
    private var _callback: ((CategoryModel, position: Int) -> Unit)? = null
    private val _list by lazy { arguments?.getParcelableArrayList<CategoryModel>("List") }
    /**
     * The adapter is created lazily in initView, after construction, so _itemClickListener, which
     * is declared further down, is already initialized when it is passed in.
     */
    private val _categoriesAdapter by lazy { CategoriesTitleAdapter(_itemClickListener) }
    override fun getInflater(): (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> KioskBottomDialogCategoriesBinding = KioskBottomDialogCategoriesBinding::inflate

    override fun initView(binding: KioskBottomDialogCategoriesBinding) {
        binding.recyclerView.layoutManager =
            GridLayoutManager(
                requireContext(),
                if (resources.getBoolean(R.bool.isTablet)) 2 else 1
            )
        binding.recyclerView.adapter = _categoriesAdapter
        _categoriesAdapter.submitList(_list)
    }

    fun callback(callback: (CategoryModel, Int) -> Unit) {
        _callback = callback
    }

    override fun isMatchParent(): Boolean {
        return false
    }

    override fun isLockable(): Boolean {
        return false
    }

    private val _itemClickListener: (CategoryModel, position: Int) -> Unit = { item, pos ->
        _callback?.invoke(item, pos)
        dismiss()
    }
}
