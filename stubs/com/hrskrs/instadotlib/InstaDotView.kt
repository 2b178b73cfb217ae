// Stand-in for InstaDotView (com.hrskrs.instadotlib, not served by any registry): a page indicator that draws one dot
// a page, at most the visible count of them, sliding along so that the current page's (filled) dot stays in view.
package com.hrskrs.instadotlib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min

class InstaDotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Dot size, gap and colours are fixed here, and any dot attributes set on the view in a layout
     * are ignored, unlike InstaDotView, which reads them from its XML attributes and draws the
     * dots nearest the edges smaller.
     */
    private val dotSize = 8 * resources.displayMetrics.density
    private val dotGap = 6 * resources.displayMetrics.density
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    private var noOfPages = 0
    private var visibleDotCounts = 6
    private var currentPage = 0
    private var firstShownPage = 0

    private val shownDots get() = min(noOfPages, visibleDotCounts)

    fun setNoOfPages(count: Int) {
        noOfPages = count
        onPageChange(min(currentPage, max(count - 1, 0)))
        requestLayout()
    }

    fun setVisibleDotCounts(count: Int) {
        visibleDotCounts = count
        onPageChange(currentPage)
        requestLayout()
    }

    fun onPageChange(page: Int) {
        currentPage = page
        if (page < firstShownPage) firstShownPage = page
        if (page >= firstShownPage + shownDots) firstShownPage = page - shownDots + 1
        firstShownPage = firstShownPage.coerceIn(0, max(noOfPages - shownDots, 0))
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = shownDots * dotSize + max(shownDots - 1, 0) * dotGap + paddingLeft + paddingRight
        val height = dotSize + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(width.toInt(), widthMeasureSpec), resolveSize(height.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val radius = dotSize / 2
        val centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f
        for (i in 0 until shownDots) {
            val centerX = paddingLeft + radius + i * (dotSize + dotGap)
            canvas.drawCircle(centerX, centerY, radius, if (firstShownPage + i == currentPage) activePaint else inactivePaint)
        }
    }
}
