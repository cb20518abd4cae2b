/*
 * Fades a view in or out to follow the visible target, with start delays during which an opposite
 * change can cancel the fade before it alters alpha. A private state tracks either the settled
 * visibility or the running fade. Every target change and every fade end goes through
 * updateAnimation to reconcile that state with the target.
 */
package ru.alneria.sdk.ui

import android.view.View
import android.view.ViewPropertyAnimator
import ru.alneria.sdk.Duration
import ru.alneria.sdk.TimePoint
import ru.alneria.sdk.max
import ru.alneria.sdk.milliseconds

class FadeAnimator(
    private val view: View,
    private val animationDuration: Duration = 300.milliseconds,
    private val showDelay: Duration = Duration.ZERO,
    private val hideDelay: Duration = 100.milliseconds,
    private val minVisibleDuration: Duration = Duration.ZERO
) {
    private var animator: ViewPropertyAnimator? = null

    private var state = if (view.visibility == View.VISIBLE) State.VISIBLE else State.INVISIBLE
    /**
     * Start of the current state; it is reset only when setState actually changes the state.
     */
    private var stateChangeTimePoint = TimePoint.now()

    private val currentStateDuration: Duration
        get() = max(Duration.ZERO, TimePoint.now() - stateChangeTimePoint)

    /**
     * Target visibility, which can differ from state while a fade is delayed or running; only an
     * actual change re-runs updateAnimation.
     */
    var visible = state == State.VISIBLE
        set(value) {
            if (field == value) {
                return
            }

            field = value
            updateAnimation()
        }

    private fun setState(value: State) {
        if (state == value) {
            return
        }

        stateChangeTimePoint = TimePoint.now()
        state = value
    }

    private fun updateAnimation() {
        // An animation that is already past its start delay is left to finish
        if (state == State.SHOW_ANIMATION && currentStateDuration > showDelay) {
            return
        }

        if (state == State.HIDE_ANIMATION && currentStateDuration > hideDelay) {
            return
        }

        // Reaching here means any fade is still inside its start delay, so cancelling it leaves
        // alpha untouched.
        animator?.cancel()
        animator = null

        val viewVisible = state == State.VISIBLE || state == State.SHOW_ANIMATION
        if (viewVisible == visible) {
            return
        }

        if (visible) {
            // A hide still waiting out its delay has not changed alpha yet, so returning to
            // VISIBLE is enough.
            if (state == State.HIDE_ANIMATION) {
                setState(State.VISIBLE)
                return
            }

            view.alpha = 0f
            view.visibility = View.VISIBLE
            setState(State.SHOW_ANIMATION)
            animator = view.animate()
                .setDuration(animationDuration.inMilliseconds)
                .apply {
                    alpha(1f)
                    setStartDelay(showDelay.inMilliseconds)
                    // Re-running updateAnimation applies any target change made after the start
                    // delay, when the fade could no longer be cancelled.
                    withEndAction {
                        animator = null
                        setState(State.VISIBLE)
                        updateAnimation()
                    }

                    start()
                }
        } else {
            // A show still in its delay was cancelled, so the view is set back to INVISIBLE
            // instead of staying VISIBLE at alpha 0.
            if (state == State.SHOW_ANIMATION) {
                setState(State.INVISIBLE)
                view.visibility = View.INVISIBLE
                return
            }

            // Keeps the view shown for at least minVisibleDuration since it entered its current
            // state: with minVisibleDuration 500 ms, 200 ms elapsed and hideDelay 100 ms, the fade
            // starts after max(300, 100) = 300 ms.
            val minDelay = max(minVisibleDuration - currentStateDuration, hideDelay)

            setState(State.HIDE_ANIMATION)
            animator = view.animate()
                .setDuration(animationDuration.inMilliseconds)
                .apply {
                    alpha(0f)
                    setStartDelay(minDelay.inMilliseconds)
                    withEndAction {
                        animator = null
                        setState(State.INVISIBLE)
                        view.visibility = View.INVISIBLE
                        updateAnimation()
                    }

                    start()
                }
        }
    }

    private enum class State {
        VISIBLE,
        INVISIBLE,
        SHOW_ANIMATION,
        HIDE_ANIMATION
    }
}
