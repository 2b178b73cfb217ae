/*
 * Shows addresses in a RecyclerView. Each row shows its address line, shows a selection image only
 * when isSelected is true, and passes its item to the constructor callback when tapped. submitList
 * copies the given items into the adapter's own list and redraws all rows.
 */
package com.galtadex.melteto.presentation.select_address

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.data.ItemAddress
import com.galtadex.melteto.databinding.ItemAddressBinding

class AddressItemAdapter(
    private val onItemClicked: (ItemAddress) -> Unit
) : RecyclerView.Adapter<AddressItemAdapter.ViewHolder>() {
    private val listItem = ArrayList<ItemAddress>()

    fun submitList(newList: List<ItemAddress>) {
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = listItem.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listItem[position]
        holder.binding.itemAddressLineTextView.text = item.addressLine
        // INVISIBLE keeps the image's space in the row, and a null isSelected counts as
        // unselected.
        holder.binding.itemAddressSelectedImageView.visibility = if (item.isSelected == true) View.VISIBLE else View.INVISIBLE
        // The listener is set on every bind, so a recycled row reports the item it now shows.
        holder.binding.itemAddressBackgroundLayout.setOnClickListener { onItemClicked(item) }
    }

    class ViewHolder(val binding: ItemAddressBinding) : RecyclerView.ViewHolder(binding.root)
}
