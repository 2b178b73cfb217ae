/*
 * Inflates a placeholder row whose bind ignores its item, for view types that need no data.
 */
package com.galtadex.melteto.presentation.store_home.adapter.holder.base

import android.view.LayoutInflater
import android.view.ViewGroup
import com.galtadex.melteto.R

class NullViewHolder(parent: ViewGroup) :
    BaseViewHolder<Any>(view = LayoutInflater.from(parent.context).inflate(R.layout.item_null, parent, false)) {
    override fun bind(item: Any) {
    }

}
