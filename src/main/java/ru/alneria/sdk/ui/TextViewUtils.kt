/*
 * Clears the text and sets the view to GONE for null or empty text; otherwise sets the text and
 * shows the view.
 */
package ru.alneria.sdk.ui

import android.view.View
import android.widget.TextView

fun TextView.setTextAndVisibility(text: String?) {
    if (text.isNullOrEmpty()) {
        setText("")
        visibility = View.GONE
    } else {
        setText(text)
        visibility = View.VISIBLE
    }
}
