package views

import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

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
}

fun View.hideKeyBoard() {
    val inputMethodManager = context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)
