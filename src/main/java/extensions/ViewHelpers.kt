package extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * Small view helpers of the pay UI kit: clicks, visibility, colours and dimensions by resource id.
 */
fun View.setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)

fun View.setOnClick(listener: View.OnClickListener?) = setOnClickListener(listener)

/** Shows the view, or hides it without keeping its space. */
fun View.toggle(visible: Boolean) {
    isVisible = visible
}

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

@JvmName("getColorOf")
fun getColor(view: View, @ColorRes colorRes: Int): Int = ContextCompat.getColor(view.context, colorRes)

fun View.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun View.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun View.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun Context.resolveColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun View.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

/** The dimension in whole pixels (size rounding, at least 1 px for a non-zero value). */
fun View.dp(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun View.dimenPx(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun Context.dimenPx(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun View.getDimenInPx(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/**
 * A click listener that takes one click at a time: the view stops taking clicks while the listener
 * runs and takes them again right after.
 */
fun View.setOnClickListenerAutoUnlock(listener: View.OnClickListener?) {
    if (listener == null) {
        setOnClickListener(null)
        return
    }
    setOnClickListener { view ->
        view.isClickable = false
        try {
            listener.onClick(view)
        } finally {
            view.isClickable = true
        }
    }
}

/** Whether the text reads as a phone number: not empty and only digits, '+', '(', ')', '-' and spaces. */
fun String.booleanize(): Boolean = isNotEmpty() && any { it.isDigit() } && all { it.isDigit() || it in "+()- " }

/** Takes the focus and opens the keyboard for this view. */
fun View.getFocusWithKeyboard() {
    isFocusableInTouchMode = true
    requestFocus()
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
