/*
 * Lets the user drag a view by touch and, on release, animates it to whichever corner of the
 * parent its centre is closest to. The listener sits on the receiver view, but the view it moves
 * is `animatedView`. The offsets `dX` and `dY` are captured by the listener, so the value recorded
 * on a down event is reused by every later move event of the same gesture. Moves jump at once with
 * a zero-length animation, and release glides to the chosen corner over 300 ms.
 */
package io.melteto.kiosk.shared.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

object ViewAnimateToNormalPositionUtils {
    @SuppressLint("ClickableViewAccessibility")
    fun View.setupListener(animatedView: View, parentView: View) {
        // Both offsets stay at 0 until the first ACTION_DOWN, and only ACTION_DOWN updates them.
        var dX = 0f // Change in X position
        var dY = 0f // Change in Y position

        this.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                event?.let {
                    when (it.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // Remember the offset between the view and the touch position
                            dX = animatedView.x - it.rawX
                            // Raw coordinates are used here and in ACTION_MOVE, so the same touch
                            // point stays under the finger while the view moves.
                            dY = animatedView.y - it.rawY
                        }
                        // Adding the stored offset keeps the grab point under the finger, so the
                        // view's top-left corner does not jump to the finger.
                        MotionEvent.ACTION_MOVE -> {
                            // Move the button with the touch
                            animatedView.animate()
                                .x(it.rawX + dX)
                                .y(it.rawY + dY)
                                .setDuration(0)
                                .start()
                        }
                        MotionEvent.ACTION_UP -> {
                            // `width / 2` is integer division, added to the float x. Example:
                            // parent 1000 wide, view 200 wide, x = 450 gives centre 550 > 500, so
                            // finalX = 800.
                            val buttonCenterX = animatedView.x + animatedView.width / 2
                            val screenCenterX =
                                (parentView.width / 2)
                            val finalX: Float =
                                if (buttonCenterX > screenCenterX) {
                                    (parentView.width - animatedView.width).toFloat()
                                }
                                else {
                                    // A centre exactly at the midpoint is not greater, so it snaps
                                    // left.
                                    0f
                                }

                            // The same rule applies vertically: the centre below the middle goes
                            // to the bottom edge, and ties go to the top.
                            val finalY: Float =
                                if ((animatedView.y + animatedView.height / 2 > parentView.height / 2)) {
                                    (parentView.height - animatedView.height).toFloat()
                                } else {
                                    0f
                                }

                            animatedView.animate()
                                .x(finalX)
                                .y(finalY)
                                .setDuration(300)
                                .start()
                        }
                        else -> return false
                    }
                }
                // Returns true for down, move, up and also for a null event. Only other actions
                // fall through to false.
                return true
            }
        })
    }


}
