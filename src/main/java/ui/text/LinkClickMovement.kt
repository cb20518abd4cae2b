/*
 * Link movement method that calls onLinkClick on each finger-up event with a non-null view and
 * event, before default link handling, whether or not a link was touched.
 */
package ui.text

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkClickMovement(
    private val onLinkClick: () -> Unit
): LinkMovementMethod() {
    override fun onTouchEvent(
        widget: TextView?,
        buffer: Spannable?,
        event: MotionEvent?
    ): Boolean {
        if (widget != null && event != null && event.action == MotionEvent.ACTION_UP) {
            onLinkClick()
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
