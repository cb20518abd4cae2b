package app.resources

import androidx.fragment.app.Fragment
import resources.showToastForActivity

/** Shows a status message over the fragment's activity, as showToastForActivity does. */
fun Fragment.showToastForFragment(statusMessage: StatusMessage) {
    requireActivity().showToastForActivity(statusMessage)
}
