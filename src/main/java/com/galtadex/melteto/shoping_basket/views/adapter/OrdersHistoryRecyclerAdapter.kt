/*
 * Shows the products of one past order in a RecyclerView, using a list the adapter owns and fills
 * by copying from the constructor and from updatData. updatData diffs the old list against the new
 * one with OrderProductHistoryDiffCallback and dispatches only the changes. A change that carries
 * a Bundle payload rebinds the row from the item stored in that payload. bindItemData picks one of
 * four layouts per item: a title row for ids containing "collect", a replaced product, a skipped
 * product, or a normal product with an optional discount badge.
 */
package com.galtadex.melteto.shoping_basket.views.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.model.orderModels.OrderProductModel
import com.galtadex.melteto.shared.enums.OrderProductStatusEnum

class OrdersHistoryRecyclerAdapter(val context: Context, products: ArrayList<OrderProductModel>) : RecyclerView.Adapter<OrdersHistoryRecyclerAdapter.ItemViewHolder>() {
    private val orders = arrayListOf<OrderProductModel>()
    /**
     * This prefix is used in every price line and is read at bind time, so changing it affects
     * only rows bound afterwards.
     */
    var currentCurrency = "$"
    init {
        orders.addAll(products)
    }
    override fun getItemCount(): Int {
        return orders.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order_history_product, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = this.orders[position]
        bindItemData(holder, item)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            val item = this.orders[position]
            bindItemData(holder, item)
        } else {
            // Only the first payload is read, and if its "item" entry is missing the row is left
            // as it was.
            val item = (payloads[0] as Bundle).getSerializable("item") as OrderProductModel? ?: return
            bindItemData(holder, item)
        }
    }

    private fun bindItemData(holder: ItemViewHolder, item: OrderProductModel) {
        // Items with no storeProductId bind nothing, so the row keeps whatever it showed before.
        if (item.storeProductId == null)
            return
        // The match ignores case, so "Collect" and "COLLECT" also turn the row into a title that
        // shows the raw id.
        if (item.storeProductId?.contains("collect", true) == true) {
            holder.titleTextView.visibility = View.VISIBLE
            holder.contentLayout.visibility = View.GONE

            holder.titleTextView.text = item.storeProductId
        } else {
            holder.titleTextView.visibility = View.GONE
            holder.contentLayout.visibility = View.VISIBLE

            holder.nameTextView?.text = item.title
            holder.unitTextView?.text = item.volume ?: ""
            // Shows quantity times unit price and then the line total. For example, quantity 2 and
            // price 3.5 with "$" give "2 x $3.5   $" followed by the formatter's output for "7.0".
            // Both quantity and price must be non-null here.
            holder.priceTextView?.text =  "${item.quantity} x $currentCurrency${item.price}   " +
                    "$currentCurrency${Helper.numberFormatterByTwoDigits((item.quantity!!.toDouble() * item.price!!.toDouble()).toString())}"

            // set image
            if (item.image != null) {
                Glide.with(context)
                    .load(Helper.getUrlWithHeaders(item.image))
                    .placeholder(R.drawable.ic_empty_image)
                    .error(R.drawable.ic_empty_image)
                    .fallback(R.drawable.ic_empty_image)
                    .into(holder.imageView)
            }

            // A replaced product keeps its own quantity but is pictured and priced by its
            // replacement, whose price must be non-null for the total.
            if (item.status == OrderProductStatusEnum.REPLACED.value) {
                holder.replacedTextView.visibility = View.VISIBLE
                holder.replacedMaskView.visibility = View.VISIBLE
                holder.replacedImageView.visibility = View.VISIBLE

                // replacement
                val replacement = item.replacement
                if (replacement?.image != null) {
                    Glide.with(context)
                        .load(Helper.getUrlWithHeaders(replacement.image))
                        .placeholder(R.drawable.ic_empty_image)
                        .error(R.drawable.ic_empty_image)
                        .fallback(R.drawable.ic_empty_image)
                        .into(holder.replacedImageView)
                }
                holder.priceTextView?.text =
                    "${item.quantity} x $currentCurrency${replacement?.price}   " +
                            "$currentCurrency${Helper.numberFormatterByTwoDigits((item.quantity!!.toDouble() * replacement?.price!!.toDouble()).toString())}"
            } else {
                // INVISIBLE keeps the label's space in the layout, while the mask and replacement
                // image are removed entirely.
                holder.replacedTextView.visibility = View.INVISIBLE
                holder.replacedMaskView.visibility = View.GONE
                holder.replacedImageView.visibility = View.GONE

                if(item.status == OrderProductStatusEnum.SKIPPED.value) {
                    // A skipped product shows an out-of-stock note in place of the price and never
                    // shows a discount.
                    holder.discountTextView.visibility = View.GONE
                    holder.priceTextView?.text =
                        context.getString(R.string.out_of_stock)
                } else {
                    holder.priceTextView?.text =
                        "${item.quantity} x $currentCurrency${item.price}   " +
                                "$currentCurrency${Helper.numberFormatterByTwoDigits((item.quantity!!.toDouble() * item.price!!.toDouble()).toString())}"
                    // process discount (value can be null)
                    val discountModel = item.discount
                    if (discountModel != null && discountModel.getExist()) {
                        // Helper fills the discount view from the unit price and the discount
                        // model.
                        Helper.getDiscountTextAndImage(item.price?.toDouble(), discountModel, holder.discountTextView, context)
                        holder.discountTextView.setOnClickListener {
                            // Reads the value stored on the discount view under
                            // R.integer.itemDiscountModel at click time and passes it to the
                            // dialog along with the item's title, image, price and unit.
                            val discount =
                                holder.discountTextView.getTag(R.integer.itemDiscountModel)
                            Helper.showDiscountDialog(context, discountModel, discount, item.title, item.image, item.price, "/ ${item.priceUnit}", "")
                        }
                    } else {
                        holder.discountTextView.visibility = View.GONE
                    }
                }
            }
        }
    }
    fun updatData(products: ArrayList<OrderProductModel>) {
        // The callback receives the live orders list, so the diff must be calculated before that
        // list is cleared and refilled, or it would compare against the new contents.
        val productsModelDiffCallback =
            OrderProductHistoryDiffCallback(orders, products)
        val result = DiffUtil.calculateDiff(productsModelDiffCallback)
        orders.clear()
        orders.addAll(products)
        // Updates are dispatched only after the list holds the new items, so the counts
        // RecyclerView sees agree with getItemCount.
        result.dispatchUpdatesTo(this)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        /**
         * These three views are looked up as nullable, which is why bindItemData writes to them
         * with safe calls while the other views are used directly.
         */
        val nameTextView: TextView? = itemView.findViewById(R.id.nameTextView)
        val unitTextView: TextView? = itemView.findViewById(R.id.unitTextView)
        val priceTextView: TextView? = itemView.findViewById(R.id.priceTextView)
        val contentLayout: LinearLayout = itemView.findViewById(R.id.content)

        val replacedTextView: TextView = itemView.findViewById(R.id.replacedTextView)
        val replacedMaskView: View = itemView.findViewById(R.id.replacedMaskView)
        val replacedImageView: ImageView = itemView.findViewById(R.id.replacedImageView)
        val discountTextView: TextView = itemView.findViewById(R.id.discountTextView)
        val titleTextView: TextView = itemView.findViewById(R.id.title)
    }
}
