package resources

import android.app.Activity
import android.widget.Toast
import app.resources.StatusMessage

/**
 * Shows a status message (success, failure or note) over the activity as a toast; an infinite
 * message stays up for the long duration.
 */
fun Activity.showToastForActivity(statusMessage: StatusMessage) {
    val duration = if (statusMessage.isInfinite) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(this, statusMessage.message, duration).show()
}
