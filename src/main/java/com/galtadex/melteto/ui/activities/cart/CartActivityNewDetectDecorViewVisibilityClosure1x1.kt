/*
 * Scroll listener that decides whether binding.suggestedTitleLayout is shown, based on where the
 * section title sits relative to the last visible row. On each scroll, positionRef is reset to the
 * size of the cart's temporaryProducts list, or to -1 when there is none. If the last visible row
 * holds a title view, positionRef is set to that row's position instead.
 */
package com.galtadex.melteto.ui.activities.cart

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galtadex.melteto.R
import com.galtadex.melteto.databinding.ActivityCartBinding

import java.util.concurrent.atomic.AtomicReference

class CartActivityNewDetectDecorViewVisibilityClosure1x1 (
    private val positionRef: AtomicReference<Int?>,
    private val activity: CartActivityNew,
    private val layoutManager: GridLayoutManager,
    private val binding: ActivityCartBinding
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        positionRef.set(activity._viewModel.cartLiveData.value?.temporaryProducts?.size ?: -1)
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val itemView = layoutManager.findViewByPosition(lastVisibleItemPosition)
        val textView = itemView?.findViewById<TextView>(R.id.title)

        // A visible title item marks where the suggested section starts
        if (textView != null) {
            positionRef.set(lastVisibleItemPosition)
            binding.suggestedTitleLayout.visibility = View.GONE
        }

        when {
            // The layout is shown whenever the title position is unknown (-1) or not yet reached.
            // With a title position of 5, a last visible row of 3 shows it and a last visible row
            // of 7 hides it.
            lastVisibleItemPosition >= positionRef.get()!! && positionRef.get() != -1 -> {
                when (lastVisibleItemPosition) {
                    positionRef.get() -> {
                        // When the title row itself is the last visible row, scrolling up or
                        // standing still shows the layout again after the earlier hide, and
                        // scrolling down keeps it hidden.
                        if (dy <= 0) binding.suggestedTitleLayout.visibility = View.VISIBLE
                        else binding.suggestedTitleLayout.visibility = View.GONE
                    }
                    else -> {
                        binding.suggestedTitleLayout.visibility = View.GONE
                    }
                }
            }
            else -> {
                binding.suggestedTitleLayout.visibility = View.VISIBLE
            }
        }
    }
}
