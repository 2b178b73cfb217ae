/*
 * The outline provider builds a rounded rectangle from the view's current width and height each
 * time the outline is asked for, using a radius of 12 passed through convertDpToPixel.
 */
package com.galtadex.melteto.shared.wigets

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import io.melteto.models.extensions.convertDpToPixel

// Container that clips its children to rounded corners
class RoundedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, context.convertDpToPixel(12f))
        }
        // Without this, the outline would only shape the shadow, and the children would not be
        // clipped.
        clipToOutline = true
    }
}
