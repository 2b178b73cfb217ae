/*
 * Shows filter categories as rows and reports the tapped one to its EventListener. The whole list
 * is replaced through submitList, and ItemFilterCategoryViewHolder decides how each row looks.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class FilterCategoryAdapter(
    private val listener : EventListener
) : RecyclerView.Adapter<ItemFilterCategoryViewHolder>() {
    private var listItem = ArrayList<ItemFilterCategory>()


    /**
     * Copies the entries into the adapter's own list and redraws every row, without diffing old
     * and new items.
     */
    fun submitList(newList: List<ItemFilterCategory>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemFilterCategoryViewHolder {
        return ItemFilterCategoryViewHolder(parent)
    }

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: ItemFilterCategoryViewHolder, position: Int) {
        val item = listItem[position]
        holder.bind(item)
        // Set again on each bind, so the listener gets the item that is at this position now.
        holder.itemView.setOnClickListener {
            listener.onItemSelected(item)
        }
    }

    interface EventListener {
        fun onItemSelected(item: ItemFilterCategory)
    }
}
