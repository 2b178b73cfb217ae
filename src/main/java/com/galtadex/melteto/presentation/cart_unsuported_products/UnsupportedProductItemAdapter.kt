/*
 * Shows a mixed list of untyped items for unsupported products. getItemViewType maps
 * RecognizeProductModel entries to ITEM_PRODUCT, onCreateViewHolder builds the matching holder,
 * and onBindViewHolder casts the item according to the holder's class. Any other item gets a
 * NullViewHolder. submitList and clearData replace the whole list and call notifyDataSetChanged,
 * so every row rebinds.
 */
package com.galtadex.melteto.presentation.cart_unsuported_products

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.R
import com.galtadex.melteto.presentation.store_home.adapter.holder.ItemSearchViewHolder
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.NullViewHolder
import io.melteto.models.models.productModels.RecognizeProductModel
import io.melteto.product.ProductCountingHelper

class UnsupportedProductItemAdapter(val currencySymbol : String,val listener: EventListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val ITEM_NULL = 10
    private val ITEM_PRODUCT = 11
    private val ITEM_SEARCH_SUGGESTION = 12
    /**
     * Owned by the adapter; only submitList and clearData change it.
     */
    private var listItem: MutableList<Any> = ArrayList()

    fun clearData(){
        listItem.clear()
        notifyDataSetChanged()
    }
    fun submitList(newList : List<Any>){
        // The caller's entries are copied into the adapter's list, so later structural changes to
        // newList do not show until the next submit.
        listItem.clear()
        listItem.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Inflates item_unsuported_product and passes the currency symbol and listener on to the
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_PRODUCT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_unsuported_product, parent, false)
            return ItemUnsupportedProductVerticalViewHolder(view,currencySymbol,listener)
        }
        // Every view type other than ITEM_PRODUCT falls back to this holder.
        return NullViewHolder(parent)
    }

    /**
     * Adds search-suggestion click and delete callbacks to the product item callbacks.
     */
    interface EventListener: ProductCountingHelper.ProductItemListener {
        fun onSearchSuggesstionClicked(item:String)
        fun onSearchSuggesstionDelete(item:String)
    }

    override fun getItemCount(): Int {
        return listItem.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The position must still be in range of listItem, which holds as long as changes go
        // through the notify calls above.
        val itemType = listItem[position]
        if (holder is ItemUnsupportedProductVerticalViewHolder){
            holder.bind(itemType as RecognizeProductModel)
        } else if (holder is ItemSearchViewHolder) {
            holder.bind(itemType as String)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Strings and any other non-product entries all map to ITEM_NULL.
        return if (listItem[position] is RecognizeProductModel) ITEM_PRODUCT else ITEM_NULL

    }
}
