/*
 * Fades a view's alpha from its value at start() down to 0 and then sets it GONE. Each start()
 * saves the current visibility and alpha. A cancel reported by the animator restores those saved
 * values, while an explicit cancel() leaves the view GONE at alpha 0.
 */
package animation

import android.animation.Animator
import android.view.View

internal class FadeOutAnimator(updatedView: View, duration: Long) : ViewAnimator(updatedView, duration, View.ALPHA) {

    private val targetView: View
    private var savedVisibility = 0
    private var savedAlpha: Float = 0.toFloat()
    private var restoredOnCancel = false

    init {
        this.targetView = updatedView
        savedVisibility = updatedView.visibility
        savedAlpha = updatedView.alpha
    }

    override fun cancel() {
        super.cancel()
        targetView.visibility = View.GONE
        targetView.alpha = 0.0f
    }

    override fun start() {
        savedVisibility = targetView.visibility
        savedAlpha = targetView.alpha
        restoredOnCancel = false
        animator.setFloatValues(savedAlpha, 0.0f)
        super.start()
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        // The base cancel() sets its flag only after animator.cancel() returns, so a cancel() call
        // still reaches this branch before this class's cancel() hides the view.
        if (!this.isCancelled) {
            targetView.visibility = savedVisibility
            targetView.alpha = savedAlpha
            restoredOnCancel = true
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Skipped after a restore, so the restored visibility stays.
        if (!restoredOnCancel) {
            targetView.visibility = View.GONE
        }
    }

    companion object {
    }
}
