/*
 * A row with a single change-location button. The bound String is not used. Binding only styles
 * the button and passes its clicks to StoreItemAdapter.EventListener, which StoresListFragment
 * uses to open ChangeLocationActivity.
 */
package com.galtadex.melteto.presentation.store_list.store_list.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galtadex.melteto.R
import com.galtadex.melteto.base.views.components.DynamicResources
import com.galtadex.melteto.presentation.store_home.adapter.holder.base.BaseViewHolder

class ItemButtonViewHolder(parent: ViewGroup, val listener: StoreItemAdapter.EventListener) : BaseViewHolder<String>(
    LayoutInflater.from(parent.context).inflate(R.layout.item_button, parent, false)
){
    val changeLocationButton : View = itemView.findViewById(R.id.store_list_change_location_button)
    override fun bind(item: String) {
        // Replaces the button background on every bind with the drawable that DynamicResources
        // builds from bg_button.
        changeLocationButton?.background = DynamicResources.getGradientDrawable(
            R.drawable.bg_button,
            itemView.context
        )
        changeLocationButton.setOnClickListener {
            listener.onChangeLocationButtonClicked()
        }
    }
}
