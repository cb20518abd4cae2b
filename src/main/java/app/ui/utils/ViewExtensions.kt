package app.ui.utils

import android.view.View
import app.util4.hideKeyboard as hideKeyboardOf
import app.util4.setOnSingleClickListener

// View helpers the pay SDK's screens call (contactinput/ContactInputFragment), written from their callers.

/** A click that repeats within a second is dropped (app.util4's single-click listener). */
fun View.setOnSafeClick(action: () -> Unit) = setOnSingleClickListener { action() }

fun clearFocus(view: View) = view.clearFocus()

fun hideKeyboard(view: View) = view.hideKeyboardOf()

/** An active view takes input; an inactive one is disabled. */
fun View.setActive(isActive: Boolean) {
    isEnabled = isActive
}
