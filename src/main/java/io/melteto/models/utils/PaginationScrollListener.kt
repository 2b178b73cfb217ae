package io.melteto.models.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Tells the listener which item is the last visible one whenever the list is scrolled forward. */
class PaginationScrollListener(
    private val _listener: ScrollListener,
    private val _isReversed: Boolean
) : RecyclerView.OnScrollListener() {

    interface ScrollListener {
        fun scrolledToLastItem(lastVisibleItemPosition: Int)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // A positive sum means the list moved toward its end. In a reversed list the end lies the
        // other way, so the sign is flipped.
        if ((if (_isReversed) -(dx + dy) else dx + dy) <= 0) return
        // Grid layouts qualify because they are LinearLayoutManagers; any other manager reports
        // nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        _listener.scrolledToLastItem(layoutManager.findLastVisibleItemPosition())
    }
}
