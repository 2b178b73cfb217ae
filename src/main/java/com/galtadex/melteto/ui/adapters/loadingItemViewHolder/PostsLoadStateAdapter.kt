/*
 * Shows the paging load state of a PagingDataAdapter as a single extra row. Each holder gets a
 * callback into the wrapped adapter's retry when it is created. On each new LoadState the holder
 * is bound again and shows a progress bar, an error message or a retry button.
 */
package com.galtadex.melteto.ui.adapters.loadingItemViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galtadex.melteto.databinding.NetworkStateItemBinding

// Footer of a paged list: progress while the next page loads, the error and a retry button when it fails
class PostsLoadStateAdapter(private val adapter: PagingDataAdapter<*, *>) :
    LoadStateAdapter<PostsLoadStateAdapter.NetworkStateItemViewHolder>() {

    /**
     * Each holder gets a lambda that calls retry on the wrapped adapter, so a tap asks paging to
     * repeat the load that failed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = NetworkStateItemViewHolder(
        NetworkStateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) { adapter.retry() }

    override fun onBindViewHolder(holder: NetworkStateItemViewHolder, loadState: LoadState) = holder.bind(loadState)

    class NetworkStateItemViewHolder(private val binding: NetworkStateItemBinding, retry: () -> Unit) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is set once per holder and not in bind, because the retry callback
            // stays the same for every load state.
            binding.retryButton.setOnClickListener { retry() }
        }

        fun bind(loadState: LoadState) {
            // Only an Error state carries a throwable, so Loading and NotLoading hide retry and
            // the message. For example, Error(IOException("timeout")) shows retry and "timeout"
            // but no progress bar.
            val error = (loadState as? LoadState.Error)?.error
            binding.progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            binding.retryButton.visibility = if (error != null) View.VISIBLE else View.GONE
            // A throwable without a message still shows retry but hides the message view.
            binding.errorMsg.visibility = if (error?.message != null) View.VISIBLE else View.GONE
            binding.errorMsg.text = error?.message
        }
    }
}
