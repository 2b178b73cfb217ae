/*
 * Binds one search suggestion string to a dropdown row. Taps on the whole row and taps on its
 * remove icon both go to the given listener, each passing that same string.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.cart_unsuported_products.UnsupportedProductItemAdapter
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemSearchViewHolder(
    parent: ViewGroup,
    val listener: UnsupportedProductItemAdapter.EventListener
) : BaseViewHolder<String>(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.dropdown_menu_popup_item, parent, false)
) {
    private val text = itemView.findViewById<TextView>(R.id.text)
    private val deleteIcon = itemView.findViewById<View>(R.id.remove)

    override fun bind(item: String) {
        text.text = item
        // Listeners are reassigned on every bind, so a recycled row always reports the string it
        // currently shows.
        deleteIcon.setOnClickListener { listener.onSearchSuggesstionDelete(item) }
        itemView.setOnClickListener { listener.onSearchSuggesstionClicked(item) }

    }
}
