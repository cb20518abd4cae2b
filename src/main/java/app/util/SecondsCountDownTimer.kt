/*
 * Counts down in one-second steps, passing whole seconds left to an optional tick listener and
 * calling an optional finish listener at the end unless the cancelled flag is set.
 */
package app.util

import android.os.CountDownTimer

class SecondsCountDownTimer(timeUntilTimerEndsInMillis: Long) :
    CountDownTimer(timeUntilTimerEndsInMillis, 1000) {

    private var cancelled = false
    private var tickListener: ((Int) -> Unit)? = null
    private var finishListener: (() -> Unit)? = null

    /**
     * Cancels without firing the finish listener; the flag resets once cancel() returns, so a later start() finishes normally.
     */
    fun cancelQuietly() {
        cancelled = true
        cancel()
        cancelled = false
    }

    fun setTickListener(listener: ((Int) -> Unit)?) {
        tickListener = listener
    }

    fun setFinishListener(listener: (() -> Unit)?) {
        finishListener = listener
    }

    override fun onFinish() {
        if (!cancelled) {
            finishListener?.invoke()
        }
        // Clears the flag after every finish so the next run reports normally.
        cancelled = false
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 2999 ms left reports 2.
        tickListener?.invoke((millisUntilFinished / 1000).toInt())
    }
}
