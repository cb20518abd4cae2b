package app.resources

import androidx.fragment.app.Fragment
import resources.showToastForActivity

/**
 * Shows a status message over the fragment's activity as a toast; yOffsetDp is how far from the
 * top the callers would like it (a plain toast keeps the system position).
 */
fun Fragment.showToastForFragment(message: StatusMessage, yOffsetDp: Float = 0f) {
    activity?.showToastForActivity(message)
}

fun showToastForFragment(fragment: Fragment, sMessage: StatusMessage) {
    fragment.showToastForFragment(sMessage)
}
