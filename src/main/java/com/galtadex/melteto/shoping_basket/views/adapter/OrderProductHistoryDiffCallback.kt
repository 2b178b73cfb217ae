/*
 * Tells DiffUtil how two lists of order products differ. Items are the same product when their
 * storeProductId matches. Their contents also need equal replacement values. For changed items,
 * the payload is a Bundle holding the new item under "item".
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.os.Bundle

import androidx.recyclerview.widget.DiffUtil

import com.galtadex.melteto.model.orderModels.OrderProductModel

class OrderProductHistoryDiffCallback(val oldProducts: List<OrderProductModel>, val newProducts: MutableList<OrderProductModel>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldProducts[oldItemPosition].storeProductId == newProducts[newItemPosition].storeProductId
    }

    override fun getOldListSize(): Int {
        return oldProducts.size
    }

    override fun getNewListSize(): Int {
        return newProducts.size
    }

    /**
     * A change in replacement alone marks the item as changed, which makes DiffUtil request a
     * payload.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        return oldProducts[oldItemPosition].storeProductId == newProducts[newItemPosition].storeProductId &&
                oldProducts[oldItemPosition].replacement == newProducts[newItemPosition].replacement
    }

    /**
     * The bundle always holds one entry, so null is never returned. The binder reads the new model
     * from "item" to update the row in place.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

        val diffBundle = Bundle()
        val item: OrderProductModel = newProducts[newItemPosition]
        val oldItem: OrderProductModel = oldProducts[oldItemPosition]
        diffBundle.putParcelable("item", item)
        return if (diffBundle.size() == 0) null else diffBundle

    }

}
