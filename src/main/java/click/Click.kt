package click

import android.view.HapticFeedbackConstants
import android.view.View

/** A click listener for short taps (a long press does not click). */
fun View.onShortClick(listener: View.OnClickListener?) {
    setOnClickListener(listener)
    setOnLongClickListener { true }
    isLongClickable = true
}

/** A click that also plays the device's tap feedback. */
fun View.setClickWithHaptic(action: () -> Unit) {
    setOnClickListener { view ->
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        action()
    }
}
