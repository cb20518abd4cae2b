package app.resources

import androidx.fragment.app.Fragment
import resources.showToastForActivity

/** Shows a status message as a toast over the fragment's activity. */
fun Fragment.showToastMessage(statusMessage: StatusMessage) {
    requireActivity().showToastForActivity(statusMessage)
}
