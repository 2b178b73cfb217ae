/*
 * Lists image paths as strings for a zoomable image slider and hands each path to the row's data
 * binding. Because String can never be a DifItem, both DiffUtil checks always take their else
 * branches. As a result, any two paths count as the same item, and only equal text counts as
 * unchanged contents.
 */
package io.melteto.kiosk.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil

import io.melteto.kiosk.databinding.KioskAdapterImageZoomItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.utils.DifItem

class ImageZoomSliderListAdapter() : BaseListAdapter<String, KioskAdapterImageZoomItemBinding>(
    callback = object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            // Checked through Any, since String itself can never be a DifItem
            val old: Any = oldItem
            val new: Any = newItem
            return if (old is DifItem<*> && new is DifItem<*>) {
                old.areItemsTheSame(new)
            } else {
                // This is true for any pair of paths, which leaves areContentsTheSame to decide
                // whether a row is rebound.
                newItem is String
            }
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            val old: Any = oldItem
            val new: Any = newItem
            return if (old is DifItem<*> && new is DifItem<*>) {
                old.areContentsTheSame(new)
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
    ): KioskAdapterImageZoomItemBinding {
        return KioskAdapterImageZoomItemBinding.inflate(inflater, parent, attachToParent)
    }

    override fun BaseViewHolder<KioskAdapterImageZoomItemBinding, String>.bindActionTo(data: String) {
        // Unlike the title adapters, no click listener is set, so taps on an image are not
        // reported to the owner.
        binding.imagePath = data
    }
}
