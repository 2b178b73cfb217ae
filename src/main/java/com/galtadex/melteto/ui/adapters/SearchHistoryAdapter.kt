/*
 * Shows search-history strings as dropdown rows and passes taps on a row, or on its remove
 * control, to callbacks that the owner registers. The base list adapter diffs each submitted list
 * with the callback below. inflate supplies each row binding, and bindActionTo sets the row text
 * and wires both click listeners.
 */
package com.galtadex.melteto.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.databinding.DropdownMenuPopupItemBinding
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder

class SearchHistoryAdapter :
    BaseListAdapter<String, DropdownMenuPopupItemBinding>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            // Both values are always String, so this returns true for any pair, and
            // areContentsTheSame then decides whether a row is rebound.
            return oldItem::class == newItem::class
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

    }) {
    override fun inflate(
        inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean
    ): DropdownMenuPopupItemBinding {
        val view = DropdownMenuPopupItemBinding.inflate(inflater, parent, attachToParent)
        return view
    }

    override fun BaseViewHolder<DropdownMenuPopupItemBinding, String>.bindActionTo(data: String) {
        binding.apply {
            text.text = data
            remove.setOnClickListener {
                // The callback is read when the tap happens, so one set after binding still fires;
                // with none set, the tap does nothing.
                _onRemoveClick?.invoke(data)
            }
            root.setOnClickListener {
                _onClick?.invoke(data)
            }
        }
    }

    private var _onClick: ((String) -> Unit)? = null
    private var _onRemoveClick: ((String) -> Unit)? = null

    fun setOnItemClickListener(onClick: ((String) -> Unit)) {
        this._onClick = onClick
    }

    fun setOnRemoveItemClickListener(onClick: ((String) -> Unit)) {
        this._onRemoveClick = onClick
    }
}
