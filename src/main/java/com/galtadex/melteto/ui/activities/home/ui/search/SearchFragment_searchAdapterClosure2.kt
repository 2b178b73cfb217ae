/*
 * Creates a new SearchHistoryAdapter on every call, so no instance is shared between callers.
 */
package com.galtadex.melteto.ui.activities.home.ui.search

import com.galtadex.melteto.ui.adapters.SearchHistoryAdapter

object SearchFragment_searchAdapterClosure2 : () -> SearchHistoryAdapter {
    override fun invoke(): SearchHistoryAdapter {
        return SearchHistoryAdapter()
    }
}
