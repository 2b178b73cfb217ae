/*
 * Keeps its own copy of the store list and shows it in a RecyclerView with one extra button row
 * after it. Store row taps go to the EventListener, and the same listener is handed to the button
 * row's holder. submitList replaces everything and rebinds all rows.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import io.melteto.models.models.storeModels.StoreModel

/** The stores, then a "change location" button row. */
class StoreItemAdapter(
    private val listener: EventListener
) : RecyclerView.Adapter<BaseViewHolder<*>>() {
    /**
     * Filled only by submitList, and each stored model carries its own index in adapterPosition.
     */
    private val listItem = ArrayList<StoreModel>()

    fun submitList(newList: List<StoreModel>) {
        listItem.clear()
        // Writes the index into the passed model objects themselves, so the caller's models are
        // changed too.
        newList.forEachIndexed { position, store ->
            store.adapterPosition = position
            listItem.add(store)
        }
        // Rebinds every row with no diffing, which also moves the button row to the new end.
        notifyDataSetChanged()
    }

    /**
     * An empty list shows nothing, not even the button. Otherwise, for example, three stores give
     * four rows, the fourth being the button.
     */
    override fun getItemCount(): Int = if (listItem.isEmpty()) 0 else listItem.size + 1

    /**
     * Positions below the list size are stores, and the only position beyond them, equal to the
     * size, is the button.
     */
    override fun getItemViewType(position: Int): Int = if (position < listItem.size) TYPE_STORE else TYPE_BUTTON

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        if (viewType == TYPE_STORE) ItemStoreViewHolder(parent) else ItemButtonViewHolder(parent, listener)

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is ItemStoreViewHolder -> {
                val item = listItem[position]
                holder.bind(item)
                // The click handler is set again on every bind and captures that row's model.
                holder.itemView.setOnClickListener { listener.onStoreItemClicked(item) }
            }
            is ItemButtonViewHolder -> holder.bind("")
        }
    }

    /**
     * onStoreItemClicked is called by this adapter on store row taps.
     * onChangeLocationButtonClicked belongs to the button row's holder.
     */
    interface EventListener {
        fun onStoreItemClicked(item: StoreModel)
        fun onChangeLocationButtonClicked()
    }

    companion object {
        private const val TYPE_STORE = 0
        private const val TYPE_BUTTON = 1
    }
}
