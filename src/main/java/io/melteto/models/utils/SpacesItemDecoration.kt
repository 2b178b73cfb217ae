/*
 * Gives every RecyclerView item equal horizontal space left and right and equal vertical space
 * above and below.
 */
package io.melteto.models.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val spaceHorizontal: Int,
    private val spaceVertical: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Offsets add up between neighbours: with spaceHorizontal of 8 px, two adjacent items sit
        // 16 px apart.
        outRect.set(spaceHorizontal, spaceVertical, spaceHorizontal, spaceVertical)
    }
}
