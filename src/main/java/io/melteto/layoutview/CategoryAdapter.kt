/*
 * Shows categories as rounded labels with single-choice selection. A selected label is filled with
 * the store's main colour and has white text; the others are outlined in that colour. Selection is
 * held in each model's mutable isSelected flag. A tap clears and redraws the previously selected
 * row, toggles the tapped model, restyles the tapped row directly and then notifies the listener.
 */
package io.melteto.layoutview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import io.melteto.layoutview.databinding.AdapterCategoryItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.productModels.CategoryModel
import io.melteto.models.models.storeModels.StoreSettingsModel
import io.melteto.models.utils.ColorUtility
import io.melteto.models.utils.DifItem

class CategoryAdapter(
    private val _listener: OnCategoryAdapterClick?,
    _storeSettingsModel: StoreSettingsModel?
) : BaseListAdapter<CategoryModel, AdapterCategoryItemBinding>(

    object : DiffUtil.ItemCallback<CategoryModel>() {
        override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean =
            (oldItem as Any as? DifItem<*>)?.areItemsTheSame(newItem) ?: (newItem is CategoryModel)

        override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean =
            (oldItem as Any as? DifItem<*>)?.areContentsTheSame(newItem) ?: (oldItem == newItem)
    }
) {

    // Computed once at construction, so later changes to the store settings do not reach an
    // existing adapter.
    private val _color =
        ColorUtility.getColorOrBlack(_storeSettingsModel?.appearanceTheme?.mainColor)

    override fun inflate(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): AdapterCategoryItemBinding {
        return AdapterCategoryItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<AdapterCategoryItemBinding, CategoryModel>.bindActionTo(
        data: CategoryModel
    ) {
        val holder = this
        val view = holder.binding
        detectItemSelected(view, data.isSelected)
        view.title.text = data.title
        view.root.setOnClickListener {
            // The last selected model's index, or -1 when none is selected.
            val pre = currentList.indexOfLast {
                it.isSelected == true
            }
            val adapterPos = holder.absoluteAdapterPosition
            // Example: pre = 2 and row 5 is tapped, so row 2 is cleared and rebound, and row 5
            // turns on. Tapping row 5 again gives pre = 5, so it turns off.
            data.isSelected = if (adapterPos != pre) {
                if (pre > -1) {
                    getItem(pre)?.isSelected = false
                    notifyItemChanged(pre)
                }
                (data.isSelected != true)
            } else false
            // The tapped row is restyled here instead of through notifyItemChanged, so it is not
            // rebound.
            detectItemSelected(view, data.isSelected)
            _listener?.onClick(data)
        }
    }

    // A new GradientDrawable is made on each call, so rows never share one mutable drawable. The
    // 40f corner radius gives the rounded shape.
    private fun detectItemSelected(
        binding: AdapterCategoryItemBinding, selected: Boolean?
    ) {
        if (selected == true) {
            binding.title.setTextColor(Color.WHITE)
            binding.title.background = GradientDrawable().apply {
                setColor(_color)
                cornerRadius = 40f
            }
        } else {
            binding.title.setTextColor(_color)
            binding.title.background = GradientDrawable().apply {
                setStroke(1, _color)
                cornerRadius = 40f
            }
        }
    }

    interface OnCategoryAdapterClick {
        fun onClick(data: CategoryModel)
    }
}
