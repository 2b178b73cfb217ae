/*
 * Inflates one store row and fills it from a StoreModel: a logo loaded through Glide, the title,
 * an address that can be hidden, and a single info line built from status, delivery info and
 * distance.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galtadex.melteto.R
import com.galtadex.melteto.base.utils.Helper
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder
import io.melteto.models.models.storeModels.StoreModel

class ItemStoreViewHolder(parent: ViewGroup) : BaseViewHolder<StoreModel>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false)
) {
    private val logoImageView: ImageView = itemView.findViewById(R.id.store_item_logo_image_view)
    private val titleTextView: TextView = itemView.findViewById(R.id.store_item_title_text_view)
    private val addressTextView: TextView = itemView.findViewById(R.id.store_item_address_text_view)
    private val infoTextView: TextView = itemView.findViewById(R.id.store_item_info_text_view)

    override fun bind(item: StoreModel) {
        val context = itemView.context
        // Uses mobileListLogo when present and logo otherwise, passing it through
        // Helper.getUrlWithHeaders first. The placeholder drawable is shown until Glide has an
        // image.
        Glide.with(context).load(Helper.getUrlWithHeaders(item.mobileListLogo ?: item.logo))
            .placeholder(R.drawable.ic_store_placeholder)
            .into(logoImageView)
        titleTextView.text = item.title
        addressTextView.text = item.address
        // Only the exact string "true" hides the address, and case matters here, unlike the status
        // check below.
        addressTextView.visibility = if (item.hideStoreAddress.equals("true")) View.GONE else View.VISIBLE
        // Joins the non-null parts with " · ". A status of coming_soon in any case replaces
        // deliveryInfo, and a distance adds the store_distance_km text. For example, deliveryInfo
        // A and distance 3 give "A · " followed by that text for 3, and with both null the line is
        // empty.
        infoTextView.text = listOfNotNull(
            if (item.status.equals("coming_soon", true)) context.getString(R.string.coming_soon) else item.deliveryInfo,
            item.distance?.let { context.getString(R.string.store_distance_km, it) }
        ).joinToString(" · ")
    }
}
