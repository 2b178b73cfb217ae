/*
 * A Scroller that ignores the duration passed to startScroll and always uses one fixed at
 * construction: 500 ms from the first three constructors, or the value given to the fourth. Once
 * CustomViewPager installs it, every animated page change takes that fixed time.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class ScrollerCustomDuration : Scroller {

    private var durationValue: Int = 0

    constructor(context: Context) : super(context) {
        this.durationValue = 500
    }

    constructor(context: Context, interpolator: Interpolator) : super(context, interpolator) {
        this.durationValue = 500
    }

    constructor(
        context: Context,
        interpolator: Interpolator,
        flywheel: Boolean
    ) : super(context, interpolator, flywheel) {
        this.durationValue = 500
    }

    constructor(context: Context, interpolator: Interpolator, duration: Int) : super(
        context,
        interpolator
    ) {
        this.durationValue = duration
    }


    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        // Ignore received duration, use the configured one instead
        super.startScroll(startX, startY, dx, dy, this.durationValue)
    }

}
