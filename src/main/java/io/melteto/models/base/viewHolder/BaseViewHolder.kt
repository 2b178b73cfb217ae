package io.melteto.models.base.viewHolder

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base view holder class with view binding and lifecycle support.
 * Provides onAppear and onDisappear callbacks for lifecycle management.
 */
abstract class BaseViewHolder<VB : ViewBinding, DATA>(
    val binding: VB
) : RecyclerView.ViewHolder(binding.root), LifecycleOwner {

    /**
     * Context of the bound root view, captured once when the holder is created.
     */
    val holderContext: Context = binding.root.context
    val viewHolderLifecycleOwner: LifecycleOwner = this
    /**
     * The registry starts in INITIALIZED and nothing in this class moves it, so observers get no
     * events until a caller advances its state.
     */
    override var lifecycle: LifecycleRegistry = LifecycleRegistry(viewHolderLifecycleOwner)

    /**
     * Both callbacks default to null, so callers must null-check before invoking them.
     */
    var onAppear: (() -> Unit)? = null
    var onDisappear: (() -> Unit)? = null

    /**
     * Binds data to the view holder
     */
    abstract fun bind(data: DATA)
}
