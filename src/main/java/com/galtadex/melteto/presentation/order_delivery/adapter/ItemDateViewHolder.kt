/*
 * Binds one ItemDate into the inflated item_date row. Selection state picks the background and
 * text colours, the description is shown as given, and the title is either the today string or the
 * item's own title. Clicks pass the bound item to DateAdapter's listener.
 */
package com.galtadex.melteto.presentation.order_delivery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.galtadex.melteto.R
import com.galtadex.melteto.model.orderModels.ItemDate
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemDateViewHolder(
    parent: ViewGroup,
    val listener: DateAdapter.EventListener
) : BaseViewHolder<ItemDate>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_date, parent, false)
) {

    /**
     * Child views are looked up once per holder and reused across binds.
     */
    private val textViewTitle: TextView = itemView.findViewById(R.id.item_date_title_text_View)
    private val textViewDescription: TextView =
        itemView.findViewById(R.id.item_date_description_text_View)
    private val layoutBackground: View = itemView.findViewById(R.id.item_date_title_layout)

    override fun bind(item: ItemDate) {
        // The listener is replaced on each bind so a recycled row reports the item it now shows.
        itemView.setOnClickListener {
            listener.onDateItemClicked(item)
        }

        // Both branches set the background and both colours, since a recycled row would otherwise
        // keep the previous item's styling.
        if (item.isSelected){
            layoutBackground.background = ContextCompat.getDrawable(itemView.context,R.drawable.bg_date_selected)
            textViewTitle.setTextColor(ContextCompat.getColor(itemView.context,R.color.white))
            textViewDescription.setTextColor(ContextCompat.getColor(itemView.context,R.color.white))
        }else{
            layoutBackground.background = ContextCompat.getDrawable(itemView.context,R.drawable.bg_date_unselected)
            textViewTitle.setTextColor(ContextCompat.getColor(itemView.context,R.color.colorPrimary))
            textViewDescription.setTextColor(ContextCompat.getColor(itemView.context,R.color.colorPrimary))
        }

        textViewDescription.text = item.description

        // isToday takes precedence over item.title for the heading.
        if (item.isToday) {
            textViewTitle.text = itemView.context.getString(R.string.today)
        } else {
            textViewTitle.text = item.title
        }
    }
}
