package views

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import app.util4.setVisible as setShown
import app.util4.showKeyboard as showKeyboardOn

/**
 * View helpers of the pay UI kit.
 */
object ViewUtils {
    fun getColor(view: View, @ColorRes colorRes: Int): Int = ContextCompat.getColor(view.context, colorRes)

    fun getDimension(view: View, @DimenRes dimenRes: Int): Float = view.resources.getDimension(dimenRes)

    /** Scales the view to [scale] (1 is its own size), animated. */
    fun animateScale(view: View, scale: Float) {
        view.animate().scaleX(scale).scaleY(scale).start()
    }

    /** Readies a web view for a page that is starting: focus, so its forms take input. */
    fun prepare(view: WebView) {
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
    }

    // billcontacts' screens: the bill input and contacts screens' visibility and keyboard (app.util4's helpers)
    /** Shows the view, or hides it taking no layout space. */
    fun setVisible(view: View, visible: Boolean) = view.setShown(visible)

    /** Focuses the view and opens the keyboard on it; nothing while it is detached. */
    fun showKeyboard(view: View) = view.showKeyboardOn()
}

fun View.hideKeyBoard() {
    val inputMethodManager = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)
