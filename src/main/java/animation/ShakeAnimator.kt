package animation

import android.animation.Animator
import android.view.View
import android.view.animation.CycleInterpolator

/**
 * Oscillates translationX between plus and minus offset, cycles times in the duration, for example
 * 10px over 3 cycles.
 */
internal class ShakeAnimator(updatedView: View, duration: Long, private val offset: Float, private val cycles: Float) : ViewAnimator(updatedView, duration, View.TRANSLATION_X) {

    private var savedX: Float = updatedView.getX()
    private var savedY: Float = updatedView.getY()

    override fun cancel() {
        super.cancel()
        view.x = savedX
        view.y = savedY
    }

    override fun start() {
        // The position is saved when no run is active, so cancel returns the view to its rest
        // position; a restart first puts the view back there.
        if (animator.isStarted) {
            view.x = savedX
            view.y = savedY
        } else {
            savedX = view.x
            savedY = view.y
        }
        // A single value makes the animator read the start from the property; CycleInterpolator
        // then swings around it.
        animator.setFloatValues(offset)
        animator.interpolator = CycleInterpolator(cycles)
        super.start()
    }

    fun withDelay(delay: Long) = apply {
        // Negative delays are ignored and keep the previous delay.
        if (delay >= 0) {
            animator.startDelay = delay
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        if (!isCancelled) {
            view.x = savedX
            view.y = savedY
        }
    }
}
