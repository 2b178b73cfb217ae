/*
 * Backs a list of past orders in which each row shows the order number, store name, delivery
 * period, total and localized status. Tapping a row opens OrderHistoryDetailsActivity with that
 * order. Rows come only from updateData, which swaps the whole list and asks the list view to
 * redraw. getView then inflates or reuses a row and fills it from the entry at that position.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.toLocalizedStatus
import com.galtadex.melteto.model.orderModels.OrderHistoryModel
import com.galtadex.melteto.presentation.order_history_details.OrderHistoryDetailsActivity

class OrdersHistoryAdapter(val context: Context, var orders: ArrayList<OrderHistoryModel?>) : BaseAdapter() {
    private var layoutInflater: LayoutInflater =
        LayoutInflater.from(context)

    init {
        // The list starts empty; items are supplied through updateData.
        orders = arrayListOf()
    }

    /**
     * Label prefixes are read once when the adapter is built and reused for every row.
     */
    private var orderText: String = context.getString(R.string.order)
    private var totalText: String = context.getString(R.string.total)
    private var statusText: String = context.getString(R.string.status)

    override fun getCount(): Int {
        return orders.size
    }

    override fun getItem(position: Int): Any {
        return orders[position]!!
    }

    /**
     * The position doubles as the id, so ids shift whenever updateData replaces the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, p2: ViewGroup?): View {
        // Reference views.
        var pView = view
        // A recycled row is reused as is, and only a null convertView leads to a fresh inflation.
        if (pView == null) {
            pView = layoutInflater.inflate(R.layout.item_order_history, p2, false)
        }
        val reorderBtn = pView?.findViewById<View>(R.id.order_history_action_button)
        // The button is hidden on every bind, so no row in this list shows it, recycled or not.
        reorderBtn?.visibility = View.GONE
        val orderIdTextView = pView?.findViewById<TextView>(R.id.orderIdTextView)
        val storeTitleTextView = pView?.findViewById<TextView>(R.id.storeTitleTextView)
        val orderDateTextView = pView?.findViewById<TextView>(R.id.orderDateTextView)
        val orderTotalTextView = pView?.findViewById<TextView>(R.id.orderTotalTextView)
        val statusTextView = pView?.findViewById<TextView>(R.id.statusTextView)
        val order = this.orders[position]
        //set data
        orderIdTextView?.text = "$orderText #${order?.id}"
        storeTitleTextView?.text = order?.storeName ?: ""
        orderDateTextView?.text = order?.deliveryTimePeriod ?: ""
        // Falls back to "$" when the order has no currency symbol, so a null symbol and a total of
        // 12.5 give the total label, ": " and "$12.5".
        orderTotalTextView?.text = "$totalText: ${order?.currencySymbol ?: "$"}${order?.total}"
        statusTextView?.text = "$statusText: ${order?.status.toLocalizedStatus(context)}"
        // The listener is replaced on each bind, so a reused row opens the order now at this
        // position, not the one it showed before.
        pView?.setOnClickListener {
            val intent = Intent(context, OrderHistoryDetailsActivity::class.java)
            intent.putExtra("data", order)
            context.startActivity(intent)
        }

        //return the filled view
        return pView!!
    }
    fun updateData(orders: ArrayList<OrderHistoryModel?>){
        // Keeps the caller's list object rather than a copy, and notifyDataSetChanged makes every
        // visible row rebind.
        this.orders = orders
        notifyDataSetChanged()
    }
}
