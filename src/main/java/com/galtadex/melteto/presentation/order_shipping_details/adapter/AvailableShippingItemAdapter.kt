/*
 * Shows a mixed list in a RecyclerView, where String entries become title rows and
 * ItemShippingRate entries become tappable shipping rows, and any other entry gets an empty
 * NullViewHolder. The caller replaces the whole list through submitList. getItemViewType then
 * picks a type code from each entry's runtime class, onCreateViewHolder maps that code to a
 * holder, and onBindViewHolder binds the entry. A tap only reports the rate's id to the
 * EventListener, because the adapter never changes which rate is selected.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.model.orderModels.ItemShippingRate
import com.galtadex.melteto.presentation.order_shipping_details.adapter.holder.ItemAvailableShippingViewHolder
import com.galtadex.melteto.presentation.order_shipping_details.adapter.holder.ItemTitleViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder

class AvailableShippingItemAdapter(val listener: EventListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * ITEM_NULL has no branch in onCreateViewHolder and reaches the else case there.
     */
    private val ITEM_NULL = 10
    private val ITEM_TITLE = 11
    private val ITEM_AVAILABLE_SHIPPING = 12

    private var listItem: MutableList<Any> = mutableListOf()


    fun submitList(newList: List<Any>) {
        listItem.clear()
        listItem.addAll(newList)
        // Every row is redrawn because no diff is computed between the old list and the new one.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_TITLE -> ItemTitleViewHolder(parent)
            ITEM_AVAILABLE_SHIPPING -> ItemAvailableShippingViewHolder(parent)
            else -> NullViewHolder(parent)
        }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = listItem[position]
        if (holder is ItemAvailableShippingViewHolder) {
            holder.bind(currentItem as ItemShippingRate)
            holder.itemView.setOnClickListener {
                // A null id becomes an empty string, so the listener is still called.
                val idSelected = (currentItem as ItemShippingRate).item.id.orEmpty()
                listener.onItemSelected(idSelected)
            }
        } else if (holder is ItemTitleViewHolder) {
            holder.bind(currentItem as String)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val currentItem = listItem[position]
        return if (currentItem is ItemShippingRate) ITEM_AVAILABLE_SHIPPING
        else if (currentItem is String) ITEM_TITLE
        else ITEM_NULL
    }

    interface EventListener {
        fun onItemSelected(id: String)
    }
}
