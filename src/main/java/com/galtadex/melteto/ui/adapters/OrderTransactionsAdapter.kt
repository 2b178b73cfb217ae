/*
 * Renders an order's TransactionsItem list. Each row shows the currency symbol and amount, one
 * black text line per description entry, and an icon, with a divider hidden for refunds. Rows are
 * diffed by the companion's ItemCallback, which uses DifItem comparisons when both items offer
 * them. Otherwise it treats any two items as the same entry and lets equals decide whether
 * contents changed.
 */
package com.galtadex.melteto.ui.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import com.galtadex.melteto.databinding.ItemTransactionBinding
import com.galtadex.melteto.model.createOrderModels.TransactionsItem
import com.galtadex.melteto.shared.helper.bindingAdapters.loadImage
import io.melteto.models.base.adapters.BaseListAdapter
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.utils.DifItem

class OrderTransactionsAdapter : BaseListAdapter<TransactionsItem, ItemTransactionBinding>(createDiffUtil()) {

    private companion object {
        fun createDiffUtil() = object : DiffUtil.ItemCallback<TransactionsItem>() {
            // Any TransactionsItem second makes this true, so without DifItem every old/new pair
            // matches and only content equality decides a rebind.
            fun <T : Any> T.isTheSame(second: Any) = second is TransactionsItem

            // Relies on TransactionsItem's equals. A failed cast is caught and yields false.
            fun <T> T.isContentsTheSame(second: Any) = try {
                this == second as TransactionsItem
            } catch (e: Exception) {
                false
            }

            // Items that implement DifItem compare themselves; anything else falls back to the helpers above
            override fun areItemsTheSame(
                oldItem: TransactionsItem,
                newItem: TransactionsItem
            ): Boolean {
                val first: Any = oldItem
                val second: Any = newItem
                return try {
                    if (first is DifItem<*> && second is DifItem<*>) first.areItemsTheSame(second)
                    else first.isTheSame(second)
                } catch (e: Exception) {
                    false
                }
            }

            override fun areContentsTheSame(
                oldItem: TransactionsItem,
                newItem: TransactionsItem
            ): Boolean {
                val first: Any = oldItem
                val second: Any = newItem
                return try {
                    if (first is DifItem<*> && second is DifItem<*>) first.areContentsTheSame(second)
                    else first.isContentsTheSame(second)
                } catch (e: Exception) {
                    false
                }
            }
        }
    }

    override fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        ItemTransactionBinding.inflate(inflater, parent, attachToParent)

    override fun BaseViewHolder<ItemTransactionBinding, TransactionsItem>.bindActionTo(data: TransactionsItem) {
        binding.apply {
            // A symbol "$" with amount 12.5 gives "$ 12.5". A null field prints as "null".
            amount.text = String.format("%s %s", data.currencySymbol, data.amount)

            // Holders are recycled, so the previous item's lines must be cleared first, or
            // description lines from earlier rows would pile up.
            infoLayout.removeAllViews()
            // A null description leaves the layout empty.
            data.description?.forEach { info ->
                infoLayout.addView(TextView(holderContext).apply {
                    setTextColor(Color.BLACK)
                    // The float setter takes sp units, so these lines are 12sp.
                    textSize = 12f
                    text = info
                })
            }

            icon.loadImage(data.icon)

            // Shown when isRefund is false or null. Only an explicit true hides it.
            divider.visibility = if (data.isRefund != true) View.VISIBLE else View.GONE
        }
    }
}
