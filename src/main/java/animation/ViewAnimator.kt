/*
 * Wraps one ObjectAnimator bound to a view and an optional property, and listens to its own
 * animator to track whether a run is active. Subclasses set values in start() and then call
 * super.start(). That call starts the animator when idle, and otherwise cancels and starts again
 * through the overridable methods.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.util.Property
import android.view.View

internal abstract class ViewAnimator(protected val view: View, animDuration: Long, animProperty: Property<View, *>?) : AnimatorListenerAdapter() {

    protected val animator = ObjectAnimator()
    // 0 = ended, 1 = running, 2 = paused, 3 = cancelled
    private var animationState = 0
    private var cancelled: Boolean = false

    protected val isCancelled: Boolean
        get() = this.cancelled

    /**
     * Ended and cancelled both count as idle, and the initial state is ended, so a new object
     * starts directly.
     */
    protected val isAtRest: Boolean
        get() = animationState == 0 || animationState == 3

    init {
        animator.setTarget(view)
        animator.addListener(this)
        animator.duration = animDuration
        if (animProperty != null) {
            animator.setProperty(animProperty)
        }
    }

    /**
     * The flag is set after animator.cancel(), so listener callbacks fired inside that call still
     * read isCancelled as false.
     */
    open fun cancel() {
        animator.cancel()
        this.cancelled = true
    }

    protected fun restart() {
        cancel()
        start()
    }

    /**
     * A running or paused animator goes through restart(), which calls the subclass cancel() and
     * start() overrides.
     */
    open fun start() {
        this.cancelled = false
        if (isAtRest) {
            animator.start()
        } else {
            restart()
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        animationState = 3
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        animationState = 0
    }

    override fun onAnimationPause(animation: Animator) {
        super.onAnimationPause(animation)
        animationState = 2
    }

    override fun onAnimationResume(animation: Animator) {
        super.onAnimationResume(animation)
        animationState = 1
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        animationState = 1
    }

    companion object {
    }
}
