/*
 * Uses the same keyed multi-layout scheme on a paging adapter. isForType picks a type for each
 * position, the inflate map supplies that type's binding, and the bindActions map supplies its
 * bind step. Items come from getItem. No lifecycle or attach callbacks are wired in this class.
 */
package io.melteto.models.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import io.melteto.models.base.viewHolder.BaseViewHolder

abstract class BaseMultiTypePagingAdapter<T: Any, VB: ViewBinding>(
    callback: DiffUtil.ItemCallback<in T>
) : PagingDataAdapter<T, BaseViewHolder<VB, T>>(callback as DiffUtil.ItemCallback<T>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> {
        return inflaterByType(parent, viewType)
    }

    private fun inflaterByType(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> = with(
        LayoutInflater.from(
            parent.context
        )
    ) {
        // All bindings are inflated and only the one for viewType is kept. An unknown type throws
        // IllegalStateException.
        val binding = inflate(this, parent, false)[viewType] ?: error("ViewBinding is not found for type $viewType")
        return object : BaseViewHolder<VB, T>(binding) {
            override fun bind(data: T) {
                bindActions()[viewType]?.invoke(this, data)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        // getItem returns null for placeholder positions that are not loaded yet. Those holders
        // are not bound and keep their previous content.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return isForType(position)
    }

    abstract fun bindActions(): Map<Int, ((BaseViewHolder<VB, T>, T) -> Unit)>
    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): Map<Int, VB>
    /**
     * Takes a nullable position, though getItemViewType always passes a non-null one.
     */
    abstract fun isForType(position: Int?): Int
}
