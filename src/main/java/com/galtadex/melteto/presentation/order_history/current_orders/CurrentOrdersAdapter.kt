/*
 * Shows a list of current orders. The adapter keeps its own internal list and passes the same
 * listener to every row holder, and the EventListener interface lists the three taps a row can
 * report.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.model.orderModels.CurrentOrderModel

class CurrentOrdersAdapter(private val listener: EventListener) : RecyclerView.Adapter<CurrentOrderItemViewHolder>() {

    private val data = ArrayList<CurrentOrderModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentOrderItemViewHolder =
        CurrentOrderItemViewHolder(parent, listener)

    override fun onBindViewHolder(holder: CurrentOrderItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * The adapter copies the given list into its own list, replacing what was there before.
     * Passing null just empties the list. Every row is then redrawn, since no per-item changes are
     * computed.
     */
    fun submitList(_data: ArrayList<CurrentOrderModel>?) {
        data.clear()
        _data?.apply { data.addAll(this) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.count()

    interface EventListener {
        fun onReorderClicked(item: CurrentOrderModel)
        fun onItemClicked(item: CurrentOrderModel)
        fun onProductAddClicked(item: CurrentOrderModel)
    }
}
