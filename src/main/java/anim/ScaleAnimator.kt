package anim

import android.view.View

/** Scales the view to the given size over a short animation, then runs endAction if given. */
fun View.scaleAnimator(scale: Float, endAction: Runnable?) {
    val animator = animate().scaleX(scale).scaleY(scale).setDuration(100L)
    if (endAction != null) animator.withEndAction(endAction)
    animator.start()
}
