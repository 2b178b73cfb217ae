/*
 * Watches an adapter and, once items are inserted, shows the widget's recycler list and removes
 * the shimmer placeholder from the layout.
 */
package io.melteto.layoutview

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import io.melteto.layoutview.databinding.AdapterWidgetItemBinding

class WidgetAdapterBindActionsClosure2x1x3(
    private val binding: AdapterWidgetItemBinding
) :
    RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        binding.apply {
            recyclerView.visibility = View.VISIBLE
            shimmerLayoutFacebook.visibility = View.GONE
        }
    }
}
