/*
 * Supplies a one-layout RecyclerView list adapter, so subclasses only provide a binding inflater
 * and a bind extension. Each holder wraps the binding from inflate and sends bind to bindActionTo.
 * Rows read their item from currentList, and attach and detach drive the holder's lifecycle and
 * its appear and disappear callbacks.
 */
package io.melteto.models.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBinding
import io.melteto.models.base.viewHolder.BaseViewHolder

abstract class BaseListAdapter<T: Any, VB: ViewBinding>(
    callback: DiffUtil.ItemCallback<in T>,
): ListAdapter<T, BaseViewHolder<VB, T>>(callback as DiffUtil.ItemCallback<T>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> {
        // viewType is ignored, so every row shares the same layout.
        return inflaterByType(parent)
    }

    private fun inflaterByType(parent: ViewGroup): BaseViewHolder<VB, T> = with(LayoutInflater.from(parent.context)) {
        return object : BaseViewHolder<VB, T>(inflate(this, parent, false)) {
            override fun bind(data: T) {
                bindActionTo(data)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        val item = currentList[position]
        item?.let {
            holder.bind(it)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<VB, T>) {
        super.onViewAttachedToWindow(holder)
        // The lifecycle is set to RESUMED on every attach, but detach only calls onDisappear and
        // leaves the state alone.
        holder.lifecycle.currentState = Lifecycle.State.RESUMED
        holder.onAppear?.invoke()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<VB, T>) {
        super.onViewDetachedFromWindow(holder)
        holder.onDisappear?.invoke()
    }

    abstract fun BaseViewHolder<VB, T>.bindActionTo(data: T)
    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VB
}
