package app.resources

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Shows a status message over the fragment's screen as a toast, like showToastForActivity. The
 * offset callers pass (dp from the bottom) is accepted but a plain text toast keeps its own place.
 */
fun Fragment.showToastForFragment(statusMessage: StatusMessage, yOffset: Float = 0f) {
    val duration = if (statusMessage.isInfinite) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(requireContext(), statusMessage.message, duration).show()
}
