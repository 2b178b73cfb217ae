/*
 * An EditText that keeps its own references to the compound drawables and, on a touch-down, checks
 * whether the touch point lies inside one of their bounds. If it does, it reports that side to a
 * DrawableClickListener. Drawables are tested in the order bottom, top, left, right. Bottom and
 * top hits still pass the event on to the superclass. Left and right hits with a listener set
 * cancel the event and return false. The left and right tests shift the touch point by a margin
 * before checking bounds.
 */
package com.galtadex.melteto.shared.wigets

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText : AppCompatEditText {
    private var drawableRight: Drawable? = null
    private var drawableLeft: Drawable? = null
    private var drawableTop: Drawable? = null
    private var drawableBottom: Drawable? = null
    var actionX = 0
    var actionY = 0
    private var clickListener: DrawableClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        // Only non-null arguments replace a stored drawable, so a null keeps the earlier reference
        // here even though the superclass receives the null.
        if (left != null) {
            drawableLeft = left
        }
        if (right != null) {
            drawableRight = right
        }
        if (top != null) {
            drawableTop = top
        }
        if (bottom != null) {
            drawableBottom = bottom
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_DOWN) {
            // Coordinates are truncated to whole pixels and left in the public fields after every
            // touch-down.
            actionX = event.x.toInt()
            actionY = event.y.toInt()
            if (drawableBottom != null && drawableBottom!!.bounds.contains(actionX, actionY)) {
                clickListener?.onClick(DrawableClickListener.DrawablePosition.BOTTOM)
                return super.onTouchEvent(event)
            }
            if (drawableTop != null && drawableTop!!.bounds.contains(actionX, actionY)) {
                clickListener?.onClick(DrawableClickListener.DrawablePosition.TOP)
                return super.onTouchEvent(event)
            }
            if (drawableLeft != null) {
                val bounds = drawableLeft!!.bounds
                val i: Float
                val j: Int

//-----extend drawable bounds--- for 13dp
                val DISPLACEMENT = 13

                // j is 13dp converted to pixels and rounded to the nearest whole pixel, e.g.
                // density 2.0 gives 13*2+0.5=26.5, which becomes 26.
                i = resources.displayMetrics.density
                j = (DISPLACEMENT * i + 0.5).toInt()
                var x = actionX
                var y = actionY
                if (!bounds.contains(x, y)) {
                    // On a miss, each coordinate moves back by j if the result stays positive, and
                    // then y is capped at x. For example, j=26 and a touch at (40,100) become
                    // (14,74), then (14,14).
                    x = if (actionX - j > 0) actionX - j else actionX
                    y = if (actionY - j > 0) actionY - j else actionY
                    // keep the vertical coordinate no larger than the horizontal one
                    if (x < y) {
                        y = x
                    }
                }
                if (bounds.contains(x, y)) {
                    if (clickListener != null) {
                        clickListener?.onClick(DrawableClickListener.DrawablePosition.LEFT)
                        // With a listener set, the event's action is rewritten to cancel and the
                        // superclass never sees it. Without a listener, control falls through to
                        // the right-drawable check.
                        event.action = MotionEvent.ACTION_CANCEL
                        return false
                    }
                }
            }
            if (drawableRight != null) {
                // The x value tested is width-(actionX+13), or that plus 13 when it is not
                // positive. For example, width 500 and touch x 480 give 7, while touch x 495 gives
                // -8+13=5. Here 13 is raw pixels, not scaled by density.
                if (drawableRight!!.bounds.contains(
                        if (width - (actionX + 13) > 0) width - (actionX + 13) else width - (actionX + 13) + 13,
                        if (actionY - 13 > 0) actionY - 13 else actionY
                    )
                ) {

                    if (clickListener != null) {
                        clickListener?.onClick(DrawableClickListener.DrawablePosition.RIGHT)
                        event.action = MotionEvent.ACTION_CANCEL
                        return false
                    }
                }
                // When a right drawable exists, a miss returns here without reaching the final
                // return.
                return super.onTouchEvent(event)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Passing null removes the listener. Left and right hits then behave like misses, and top and
     * bottom hits report nothing.
     */
    fun setDrawableClickListener(listener: DrawableClickListener?) {
        clickListener = listener
    }
}
