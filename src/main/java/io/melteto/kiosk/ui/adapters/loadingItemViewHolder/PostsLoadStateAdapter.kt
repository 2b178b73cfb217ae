/*
 * Supplies the footer row for a paged list. LoadStateAdapter shows the row only while the wrapped
 * adapter's append state is Loading or Error. Each bind sets which of the two views is visible,
 * and the retry button calls retry on the PagingDataAdapter, which runs the failed load again.
 */
package io.melteto.kiosk.ui.adapters.loadingItemViewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import io.melteto.kiosk.R
import io.melteto.kiosk.databinding.KioskLayoutLoadingButtonBinding

/** The footer of a paged list: a progress while the next page loads, a retry button when it failed. */
class PostsLoadStateAdapter(private val _adapter: PagingDataAdapter<*, *>) :
    LoadStateAdapter<PostsLoadStateAdapter.ViewHolder>() {

    /**
     * Holds the footer's binding so each bind can reach the progress view and the button.
     */
    class ViewHolder(val binding: KioskLayoutLoadingButtonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        ViewHolder(KioskLayoutLoadingButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) {
        /**
         * Exactly one of the two views is visible: the progress while Loading, the button on
         * Error.
         */
        holder.binding.progress.isVisible = loadState is LoadState.Loading
        holder.binding.button.isVisible = loadState is LoadState.Error
        holder.binding.button.setText(R.string.retry)
        /**
         * The text and the listener are set again on each bind; retry repeats only the load that
         * failed.
         */
        holder.binding.button.setOnClickListener { _adapter.retry() }
    }
}
