/*
 * Smooth scroller that aligns the target's start with the list's start, then adds half the cart
 * list's height to the computed offset. For a list 1000 pixels tall, that adds 500.
 */
package com.galtadex.melteto.ui.activities.cart

import android.view.View

import androidx.recyclerview.widget.LinearSmoothScroller

class CartActivityNewDetectDecorViewVisibilitySmoothScrollerClosure1x1(
    private val activity: CartActivityNew
) : LinearSmoothScroller(activity) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
        var dy = super.calculateDyToMakeVisible(view, snapPreference)
        // Offset by half the list height so the target ends up mid-screen
        dy += (activity._binding.cartRecyclerView.height / 2)
        return dy
    }
}
