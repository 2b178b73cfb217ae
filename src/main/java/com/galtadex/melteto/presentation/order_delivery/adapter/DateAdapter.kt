/*
 * Shows ItemDate entries in a RecyclerView, creating an ItemDateViewHolder for each date and
 * handing it the listener so clicks reach the caller. The view type is chosen per position from
 * the item's class; anything other than an ItemDate gets a NullViewHolder and is not bound.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder

class DateAdapter(val listener: EventListener) :
    RecyclerView.Adapter<ViewHolder>() {

    private val ITEM_NULL = 10
    private val ITEM_DATE = 11

    private var listItem = ArrayList<Any>()

    /**
     * Replaces the whole list and redraws every row with no diffing; the entries are copied, so
     * later changes to the caller's list are not shown until it is submitted again.
     */
    fun submitList(newList: List<ItemDate>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            ITEM_DATE -> ItemDateViewHolder(parent, listener)
            else -> NullViewHolder(parent)
        }
    }

    override fun getItemCount() = listItem.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listItem[position]
        when (holder) {
            is ItemDateViewHolder -> holder.bind(item as ItemDate)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = listItem[position]
        return when (item) {
            is ItemDate -> ITEM_DATE
            else -> ITEM_NULL
        }
    }

    interface EventListener {
        fun onDateItemClicked(item: ItemDate)
    }
}
