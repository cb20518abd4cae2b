package app.resources

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import resources.showToastForActivity

/**
 * Shows a status message over the fragment's activity, as showToastForActivity does; a non-zero
 * offset (in dp) lifts the toast that far above the bottom edge.
 */
fun Fragment.showToastForFragment(statusMessage: StatusMessage, offsetDp: Float = 0f) {
    val activity = requireActivity()
    if (offsetDp == 0f) {
        activity.showToastForActivity(statusMessage)
        return
    }
    val duration = if (statusMessage.isInfinite) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(activity, statusMessage.message, duration).apply {
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, (offsetDp * activity.resources.displayMetrics.density).toInt())
    }.show()
}

fun showToastForFragment(fragment: Fragment, sMessage: StatusMessage) {
    fragment.showToastForFragment(sMessage)
}

/**
 * Shows a status message over the fragment's activity, lifted by xOffset dp; the toast is a system
 * one, so there is no layout of it to hand back (null).
 */
fun showToastForFragment(fragment: Fragment, statusMessage: StatusMessage, xOffset: Float): View? {
    fragment.showToastForFragment(statusMessage, xOffset)
    return null
}

/** Takes a toast layout shown earlier (if any) off the screen before the next one is shown. */
fun animateToastIn(fragment: Fragment, previousLayout: View?) {
    (previousLayout?.parent as? ViewGroup)?.removeView(previousLayout)
}

/** Shows a status message over the activity, as Activity.showToastForActivity does. */
fun showToastForActivity(activity: android.app.Activity, statusMessage: StatusMessage) {
    activity.showToastForActivity(statusMessage)
}
