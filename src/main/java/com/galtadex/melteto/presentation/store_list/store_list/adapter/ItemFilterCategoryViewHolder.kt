/*
 * Binds one ItemFilterCategory to a row inflated from item_search_department. The row shows the
 * title, and its background takes the app base color when the category is selected.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemFilterCategoryViewHolder(
    private val parent : ViewGroup
) : BaseViewHolder<ItemFilterCategory>(LayoutInflater.from(parent.context)
                                                            .inflate(R.layout.item_search_department, parent, false)) {
    private val layout: View = itemView.findViewById(R.id.item_search_layout)
    private val titleTextView: TextView = itemView.findViewById(R.id.item_search_text_view)

    override fun bind(item: ItemFilterCategory) {
        // Both branches set a color, so a recycled row never keeps the highlight of the item it
        // showed before.
        if (item.isSelected) {
            layout.setBackgroundColor(itemView.context.resources.getColor(R.color.app_base_color))
        } else {
            layout.setBackgroundColor(itemView.context.resources.getColor(R.color.transparent))
        }
        titleTextView.text = item.title
    }
}
