/*
 * Binds one ItemShippingRate to an item_available_shipping row. Each view is found once when the
 * holder is built, and bind then only swaps drawables and text. RecyclerView reuses holders, so
 * both branches of bind set the background and the indicator image. A row recycled from a selected
 * rate therefore never keeps the selected look.
 */
package com.galtadex.melteto.presentation.order_shipping_details.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galtadex.melteto.R
import com.galtadex.melteto.model.orderModels.ItemShippingRate
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemAvailableShippingViewHolder(parent: ViewGroup) :
    BaseViewHolder<ItemShippingRate>(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_available_shipping, parent, false)
    ) {

    private val imageIndicator: ImageView =
        itemView.findViewById(R.id.item_shipping_image)

    private val addressText: TextView =
        itemView.findViewById((R.id.item_shipping_address_text_view))

    private val priceText: TextView =
        itemView.findViewById(R.id.item_shipping_price_text_view)

    private val priceDescriptionText: TextView =
        itemView.findViewById((R.id.item_shipping_price_description_view))

    private val layoutBackground: View =
        itemView.findViewById(R.id.layout)

    override fun bind(item: ItemShippingRate) {
        if (item.isSelected) {
            layoutBackground.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_shipping_selected)
            imageIndicator.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.img_item_shipping_selected))
        } else {
            layoutBackground.background = ContextCompat.getDrawable(itemView.context, R.drawable.bg_shipping_unselected)
            imageIndicator.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.img_item_shipping_unselected))
        }

        // These three texts come from the wrapped item and not from the selection flag.
        addressText.text = item.item.estimatedDeliveryPeriod
        // Price and currency are joined with a space, so for example 5 and EUR give "5 EUR".
        priceText.text = "${item.item.price} ${item.item.currency}"
        priceDescriptionText.text = item.item.name
    }
}
