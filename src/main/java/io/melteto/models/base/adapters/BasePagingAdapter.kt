/*
 * Supplies a one-layout paging adapter that reports load progress to an optional StateProcessor. A
 * load-state listener registered at construction turns each load-state update into a RequestState.
 * Holders are built from inflate and bound through bindActionTo with items from getItem. With no
 * processor, the listener still runs but reports nothing.
 */
package io.melteto.models.base.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding
import io.melteto.models.base.viewHolder.BaseViewHolder
import io.melteto.models.models.RequestState

abstract class BasePagingAdapter<T: Any, VB: ViewBinding>(
    processor: StateProcessor? = null,
    callback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, BaseViewHolder<VB, T>>(callback) {

    init {
        // Maps paging load states onto the screen's request state
        this.addLoadStateListener { it ->
            when {
                // Order matters: a refresh error wins over everything, then an append in progress
                // reports LOADING.
                it.refresh is LoadState.Error -> {
                    processor?.switchState(RequestState.SERVER_ERROR)
                }
                it.append is LoadState.Loading -> {
                    processor?.switchState(RequestState.LOADING)
                }
                // Once prepend has reached its end, the item count decides: 0 loaded items gives
                // EMPTY and 12 gives SUCCESS. Every other combination falls through to LOADING.
                it.prepend.endOfPaginationReached -> {
                    if (itemCount == 0) {
                        processor?.switchState(RequestState.EMPTY)
                    } else {
                        processor?.switchState(RequestState.SUCCESS)
                    }
                }
                else -> processor?.switchState(RequestState.LOADING)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VB, T> {
        return inflaterByType(parent)
    }

    private fun inflaterByType(parent: ViewGroup): BaseViewHolder<VB, T> = with(
        LayoutInflater.from(
            parent.context
        )
    ) {
        return object : BaseViewHolder<VB, T>(inflate(this, parent, false)) {
            override fun bind(data: T) {
                bindActionTo(data)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<VB, T>, position: Int) {
        // Null placeholders are skipped, so those holders keep whatever they showed before.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Bound positions run from 0 to itemCount minus 1, so they all get WALLPAPER_VIEW_TYPE.
        // onCreateViewHolder ignores the type in any case.
        return if (position == itemCount) NETWORK_VIEW_TYPE else WALLPAPER_VIEW_TYPE
    }

    abstract fun BaseViewHolder<VB, T>.bindActionTo(data: T)
    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): VB

    /**
     * Receives each RequestState the load-state listener produces; the implementer decides how to
     * show it.
     */
    interface StateProcessor {
        fun switchState(state: RequestState)
    }

    companion object {
        const val NETWORK_VIEW_TYPE = 5
        const val WALLPAPER_VIEW_TYPE = 6
    }
}
