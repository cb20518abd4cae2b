/*
 * Gesture listener that treats a scroll as handled only when it is mostly vertical. onScroll takes
 * the gesture's first touch point and the current one, turns their offset into an angle, maps that
 * angle through SwipeDirection.fromAngle, and returns true only for UP or DOWN.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

class SwipeDetector : GestureDetector.SimpleOnGestureListener() {

    // Direction of the swipe in degrees, counterclockwise from the right, in [0, 360)
    private fun angle(
        x1: Int, y1: Int, x2: Int, y2: Int
    ): Double {
        // The y values are subtracted in reverse because screen y grows downward. A finger moving
        // straight up gives atan2(positive, 0) = 90°, which is UP.
        val radians = Math.atan2((y1 - y2).toDouble(), (x2 - x1).toDouble()) + Math.PI
        return (radians * 180 / Math.PI + 180) % 360
    }

    private fun direction(
        x1: Int, y1: Int, x2: Int, y2: Int
    ): SwipeDirection {
        return SwipeDirection.fromAngle(angle(x1, y1, x2, y2))
    }

    private fun SwipeDirection.isVertical(): Boolean {
        return this == SwipeDirection.UP || this == SwipeDirection.DOWN
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // With no first event, the start point is taken as (0, 0).
        val x1 = (e1?.x ?: 0).toInt()
        val y1 = (e1?.y ?: 0).toInt()
        val x2 = e2.x.toInt()
        val y2 = e2.y.toInt()
        return direction(x1, y1, x2, y2).isVertical()
    }
}
