/*
 * Load-state listener for the frequently ordered adapter. Once refresh is idle, the adapter has
 * items and prepend has reached its end, it appends a "Buy It Again" title and the adapter with a
 * load-state footer to the activity's adapter. It then updates the decor visibility.
 */
package com.galtadex.melteto.ui.activities.cart

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

import com.galtadex.melteto.ui.adapters.TitleAdapter
import com.galtadex.melteto.ui.adapters.loadingItemViewHolder.PostsLoadStateAdapter

internal class CartActivityNewSetupObserveClosure1x1x1(
    private val activity: CartActivityNew
) : (CombinedLoadStates) -> Unit {
    /**
     * Load states fire repeatedly, so this flag keeps the section from being appended more than
     * once.
     */
    private var sectionAdded = false

    override fun invoke(it: CombinedLoadStates) {
        if (
            it.refresh is LoadState.NotLoading
            && activity._frequentlyOrderedAdapter.itemCount > 0
            && it.prepend.endOfPaginationReached
            && !sectionAdded
        ) {
            sectionAdded = true
            activity._adapter.addAdapter(TitleAdapter("Buy It Again"))
            activity._adapter.addAdapter(
                activity._frequentlyOrderedAdapter.withLoadStateFooter(
                    PostsLoadStateAdapter(
                        activity._frequentlyOrderedAdapter
                    )
                )
            )
            activity.detectDecorViewVisibility("Buy It Again")
        }
    }
}
