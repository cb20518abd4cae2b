/*
 * Returns the view's single ViewRequestManager, which is stored as a view tag and also registered
 * as the view's attach-state listener.
 */
package app.image.request

import android.view.View
import image.R

fun View.getRequestManager(): ViewRequestManager {
    val tag = getTag(R.id.request_manager)
    if (tag is ViewRequestManager) return tag
    return synchronized(this) {
        // Checking the tag again under the lock keeps two threads from each creating and
        // registering a manager.
        val doubleCheckTag = getTag(R.id.request_manager)
        if (doubleCheckTag is ViewRequestManager) {
            doubleCheckTag
        } else {
            ViewRequestManager(this).also { viewRequestManager ->
                addOnAttachStateChangeListener(viewRequestManager)
                setTag(R.id.request_manager, viewRequestManager)
            }
        }
    }
}
