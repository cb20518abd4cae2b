/*
 * Makes the tooltip's content view visible as soon as the watched animation starts; end, cancel
 * and repeat events do nothing.
 */
package tooltip

import android.animation.Animator
import android.view.View

class ContentShowListener(private val tooltip: Tooltip) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        tooltip.contentView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
