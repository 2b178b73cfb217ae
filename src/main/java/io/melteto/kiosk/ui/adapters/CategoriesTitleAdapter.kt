/*
 * Shows CategoryModel entries as clickable title rows in a RecyclerView and reports each tap to
 * the owner through the constructor callback. BaseListAdapter uses the DiffUtil callback to match
 * old and new lists, inflate to create each row's binding, and bindActionTo to fill the binding's
 * item variable and attach the click listener.
 */
package io.melteto.kiosk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import io.melteto.kiosk.databinding.KioskAdapterCategoryTitleItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.productModels.CategoryModel
import io.melteto.models.utils.DifItem

class CategoriesTitleAdapter(private val _onItemClick: (item: CategoryModel, index: Int) -> Unit) : BaseListAdapter<CategoryModel, KioskAdapterCategoryTitleItemBinding>(
    callback = object : DiffUtil.ItemCallback<CategoryModel>() {
        override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean {
            // Delegation happens only when both items implement DifItem; otherwise any two
            // categories count as the same item, and only areContentsTheSame decides whether the
            // row is rebound.
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                oldItem.areItemsTheSame(newItem)
            } else {
                newItem is CategoryModel
            }
        }

        override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel): Boolean {
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                oldItem.areContentsTheSame(newItem)
            } else {
                oldItem == newItem
            }
        }
    }
) {
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): KioskAdapterCategoryTitleItemBinding {
        return KioskAdapterCategoryTitleItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<KioskAdapterCategoryTitleItemBinding, CategoryModel>.bindActionTo(data: CategoryModel) {
        binding.item = data
        itemView.setOnClickListener {
            // The position is read when the tap happens rather than at bind time, so it still
            // matches after list updates move the row.
            _onItemClick(data, absoluteAdapterPosition)
        }
    }
}
