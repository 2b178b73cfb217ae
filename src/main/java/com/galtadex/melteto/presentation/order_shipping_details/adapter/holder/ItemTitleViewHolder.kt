/*
 * Inflates the item_title row for a section heading. The TextView is found once, and bind only
 * replaces its text with the given string, so a recycled holder always shows its newest title.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemTitleViewHolder(parent: ViewGroup) :
    BaseViewHolder<String>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_title, parent, false)
    ) {

    private val titleTextView: TextView = itemView.findViewById(R.id.title_text_view)

    override fun bind(item: String) {
        titleTextView.text = item
    }
}
