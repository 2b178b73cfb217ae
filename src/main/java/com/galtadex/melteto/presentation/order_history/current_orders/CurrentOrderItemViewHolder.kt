/*
 * Fills one order row from a CurrentOrderModel and sends the row's taps to the adapter's
 * EventListener. The order's status decides what the row's action button does. Open orders
 * ("pending" or "new", in any letter case) get an add-products action. Every other status,
 * including a null one, gets a reorder action.
 */
package com.galtadex.melteto.presentation.order_history.current_orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.base.utils.toLocalizedStatus
import com.galtadex.melteto.model.orderModels.CurrentOrderModel
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class CurrentOrderItemViewHolder(parent: ViewGroup, private val listener: CurrentOrdersAdapter.EventListener) : BaseViewHolder<CurrentOrderModel>(
    LayoutInflater.from(parent.context).inflate(
        R.layout.item_order_history, parent, false)) {

    /**
     * These lookups are nullable. If the layout has no view with that id, the matching `?.text`
     * assignment in bind is simply skipped.
     */
    private val orderIdTextView: TextView? = itemView.findViewById(R.id.orderIdTextView)
    private val storeTitleTextView: TextView? = itemView.findViewById(R.id.storeTitleTextView)
    private val orderDateTextView: TextView? = itemView.findViewById(R.id.orderDateTextView)
    private val orderTotalTextView: TextView? = itemView.findViewById(R.id.orderTotalTextView)
    private val statusTextView: TextView? = itemView.findViewById(R.id.statusTextView)

    /**
     * These three are declared non-null, so the layout must contain these ids for the holder to be
     * built.
     */
    private val orderHistoryIcon: ImageView = itemView.findViewById(R.id.order_history_button_icon)
    private val orderHistoryText: TextView = itemView.findViewById(R.id.order_history_button_text)
    private val orderHistoryLayout: View = itemView.findViewById(R.id.order_history_action_button)

    override fun bind(item: CurrentOrderModel) {
        val orderTextString = itemView.context.getString(R.string.order)
        val totalTextString = itemView.context.getString(R.string.total)

        // A null id gives the text "Order #" followed by nothing.
        orderIdTextView?.text = "$orderTextString #${item.id ?: ""}"
        storeTitleTextView?.text = item.storeName ?: ""
        orderDateTextView?.text = "${Helper.parseDateToNameOfMonth(item.deliveryDate)}, ${item.deliveryTimePeriod}"
        // Without a currency symbol the text falls back to "$". The total is printed exactly as it
        // is stored.
        orderTotalTextView?.text = "$totalTextString: ${item.currencySymbol ?: "$"}${item.total}"
        statusTextView?.text = item.status.toLocalizedStatus(itemView.context)

        orderHistoryLayout.visibility = View.GONE

        // Statuses are lower-cased before comparing, so "Pending" and "NEW" both take the
        // add-products branch. A null status makes both checks true and takes the reorder branch.
        if (item.status?.lowercase() != "pending" && item.status?.lowercase() != "new") {
            orderHistoryText.text = itemView.context.getString(R.string.reorder)
            orderHistoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_reorder_order,
                )
            )

            // Holders are recycled, so each bind replaces the previous listener and the click
            // refers to the item just bound.
            orderHistoryLayout.setOnClickListener {
                listener.onReorderClicked(item)
            }

            orderHistoryLayout.visibility = View.VISIBLE
        } else {
            orderHistoryText.text = itemView.context.getString(R.string.add_products)
            orderHistoryIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.ic_baseline_add_24,
                ),
            )

            orderHistoryLayout.setOnClickListener {
                listener.onProductAddClicked(item)
            }

            orderHistoryLayout.visibility = View.VISIBLE
        }

        // A tap on the row outside the action button reports the item itself.
        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }

}
