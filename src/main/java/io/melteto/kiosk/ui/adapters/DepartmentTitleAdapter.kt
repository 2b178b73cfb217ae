/*
 * Shows DepartmentModel entries as clickable title rows and passes each tap, with the row's
 * position, to the callback given at construction. The DiffUtil callback lets BaseListAdapter work
 * out list changes: models implementing DifItem judge their own identity and contents. The inflate
 * method creates the row binding, and bindActionTo fills it and wires the click.
 */
package io.melteto.kiosk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import io.melteto.kiosk.databinding.KioskAdapterDepartmentTitleItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.departmentModels.DepartmentModel
import io.melteto.models.utils.DifItem

class DepartmentTitleAdapter(private val _onItemClick: (item: DepartmentModel, index: Int) -> Unit) : BaseListAdapter<DepartmentModel, KioskAdapterDepartmentTitleItemBinding>(
    callback = object : DiffUtil.ItemCallback<DepartmentModel>() {
        override fun areItemsTheSame(oldItem: DepartmentModel, newItem: DepartmentModel): Boolean {
            // When either item is not a DifItem, any two departments count as the same item, so
            // plain equality in areContentsTheSame alone decides whether the row is redrawn.
            return if (oldItem is DifItem<*> && newItem is DifItem<*>) {
                oldItem.areItemsTheSame(newItem)
            } else {
                newItem is DepartmentModel
            }
        }

        override fun areContentsTheSame(oldItem: DepartmentModel, newItem: DepartmentModel): Boolean {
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
    ): KioskAdapterDepartmentTitleItemBinding {
        return KioskAdapterDepartmentTitleItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<KioskAdapterDepartmentTitleItemBinding, DepartmentModel>.bindActionTo(data: DepartmentModel) {
        binding.item = data
        itemView.setOnClickListener {
            // absoluteAdapterPosition is read at click time, so a row that has moved since binding
            // still reports its current index.
            _onItemClick(data, absoluteAdapterPosition)
        }
    }
}
