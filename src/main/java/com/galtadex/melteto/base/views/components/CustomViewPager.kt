/*
 * A ViewPager whose user swiping stays off until setPagingEnabled(true), while page changes made
 * from code still animate. At construction it uses reflection to replace the pager's private
 * scroller with a ScrollerCustomDuration, so each page transition runs for a fixed length.
 * postInitViewPager(duration) repeats that swap with a length the caller chooses.
 */
package com.galtadex.melteto.base.views.components

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.animation.Interpolator

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {


    private var isSwipeEnabled: Boolean = false

    init {
        postInitViewPager()
    }

    /**
     * Returning false while disabled leaves the gesture unconsumed, so the pager never pages from
     * a drag.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (isSwipeEnabled) super.onTouchEvent(event) else false
    }

    /**
     * Not intercepting lets child views keep receiving touches while paging is disabled.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (isSwipeEnabled) super.onInterceptTouchEvent(event) else false
    }

    /**
     * Reusing ViewPager's static interpolator keeps the default easing. If either field is missing
     * or can't be accessed, the error is logged and the stock scroller stays; other exceptions,
     * such as a failed cast, are not caught.
     */
    private fun postInitViewPager() {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            val customScroller = ScrollerCustomDuration(
                context,
                interpolator.get(null) as Interpolator
            )
            scroller[this] = customScroller
        } catch (e: IllegalAccessException) {
            Log.e(TAG, e.message, e)
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, e.message, e)
        }
    }

    /**
     * The duration is in milliseconds, and each call replaces whatever scroller was installed
     * before.
     */
    fun postInitViewPager(duration: Int) {
        try {
            val scroller = ViewPager::class.java.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val interpolator = ViewPager::class.java.getDeclaredField("sInterpolator")
            interpolator.isAccessible = true
            val customScroller = ScrollerCustomDuration(
                context,
                interpolator.get(null) as Interpolator,
                duration
            )
            scroller[this] = customScroller
        } catch (e: IllegalAccessException) {
            Log.e(TAG, e.message, e)
        } catch (e: NoSuchFieldException) {
            Log.e(TAG, e.message, e)
        }
    }

    fun setPagingEnabled(isSwipeEnabled: Boolean) {
        this.isSwipeEnabled = isSwipeEnabled
    }

    companion object {
        private val TAG = "CustomViewPager"
    }
}
