/*
 * Binds image strings as pager items, loads each into its image view and marks one selected item
 * with a red rounded outline. The adapter keeps the selected position. setSelectedItemPosition
 * changes it and rebinds the old and new rows, so that bindActionTo redraws both outlines. A tap
 * reports the row position to the constructor callback, which decides what to select.
 */
package com.galtadex.melteto.ui.adapters

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.databinding.AdapterSelectableImagePagerItemBinding
import com.galtadex.melteto.shared.helper.bindingAdapters.loadImage
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder

class SelectableImagePagerAdapter(private val _onItemClick: (position: Int) -> Unit) : BaseListAdapter<String, AdapterSelectableImagePagerItemBinding>(object :
    DiffUtil.ItemCallback<String>() {
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem::class == newItem::class
    }

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
        return oldItem == newItem
    }
}) {
    // Starts at 0, so the first item is outlined before any selection is made.
    private var _selectedItemPosition = 0
    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): AdapterSelectableImagePagerItemBinding {
        return AdapterSelectableImagePagerItemBinding.inflate(
            inflater,
            parent,
            attachToParent
        )
    }

    override fun BaseViewHolder<AdapterSelectableImagePagerItemBinding, String>.bindActionTo(data: String) {
        binding.apply {
            // Checked at bind time: only the row at the selected position gets the stroke, and
            // every other row has its background set to null, which also clears a recycled view.
            underLine.background = if (_selectedItemPosition == absoluteAdapterPosition) {
                GradientDrawable().apply {
                    setStroke(2, Color.RED)
                    cornerRadius = 10f
                }
            } else null
            root.setOnClickListener {
                // Read at click time, so the callback gets the row's current position even if
                // items have moved since binding.
                _onItemClick(absoluteAdapterPosition)
            }
        }
        binding.imageView.loadImage(data)
    }

    fun setSelectedItemPosition(position: Int) {
        val lastPos = _selectedItemPosition
        _selectedItemPosition = position
        // Both rows are notified: moving from 2 to 5 rebinds row 2 to drop its outline and row 5
        // to draw it, and choosing the same position notifies that row twice.
        notifyItemChanged(lastPos)
        notifyItemChanged(_selectedItemPosition)
    }
}
