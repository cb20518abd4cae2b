/*
 * Attaches a match-parent Lottie view to the fragment's root ViewGroup, starts playback, and
 * relies on an animator listener to detach the view again.
 */
package app.resources

import android.animation.Animator
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import android.view.ViewGroup

// Plays a full-screen Lottie animation over the fragment's root view and removes it when done.
fun Fragment.showLottieOverlay() {
    // Null when the fragment has no view or its root is not a ViewGroup; then nothing is attached,
    // though playback still starts.
    val parentView = view?.rootView as? ViewGroup
    // requireContext() throws if the fragment is not attached.
    val lottieView = LottieAnimationView(requireContext()).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
    }

    parentView?.addView(lottieView)
    lottieView.setAnimation(ActivityState.lottieAnimation)
    // Removal is wired to both cancel and end so the overlay leaves the hierarchy however playback
    // stops.
    lottieView.addAnimatorListener(object : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {
            parentView?.removeView(lottieView)
        }
        override fun onAnimationEnd(animation: Animator) {
            parentView?.removeView(lottieView)
        }
        override fun onAnimationRepeat(animation: Animator) {
        }
        override fun onAnimationStart(animation: Animator) {
        }
    })
    lottieView.playAnimation()
}
