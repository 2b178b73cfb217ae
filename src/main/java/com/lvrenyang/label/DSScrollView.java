/*
 * Pans its first child by touch. Each move scrolls by the finger's travel since the previous
 * event, clamped so the child's edges stay within the view. Every event is consumed.
 */
package com.lvrenyang.label;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Holds the label page and lets it be dragged in both directions when it is larger than the view. */
public class DSScrollView extends FrameLayout {
    private float mLastX;
    private float mLastY;

    public DSScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && getChildCount() > 0) {
            // The largest offset is child size plus padding minus view size, or 0 if the child
            // fits. For example, a child 800 wide with no padding in a 500-wide view gives maxX
            // 300.
            int maxX = Math.max(0, getChildAt(0).getWidth() + getPaddingLeft() + getPaddingRight() - getWidth());
            int maxY = Math.max(0, getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom() - getHeight());
            int x = (int) Math.min(maxX, Math.max(0, getScrollX() + mLastX - event.getX()));
            int y = (int) Math.min(maxY, Math.max(0, getScrollY() + mLastY - event.getY()));
            scrollTo(x, y);
            ((android.view.View) getParent()).invalidate();
        }
        // The position is stored for every action, including down, so the first move measures from
        // the touch-down point.
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
