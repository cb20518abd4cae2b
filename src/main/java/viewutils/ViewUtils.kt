package viewutils

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

/**
 * View helpers of the pay UI kit: visibility, clicks, colours and dimensions by resource id.
 */
fun View.visible(visible: Boolean) {
    isVisible = visible
}

fun View.setVisible(visible: Boolean) {
    isVisible = visible
}

fun View.onClick(listener: View.OnClickListener?) = setOnClickListener(listener)

fun View.setClickAction(block: (View) -> Unit) = setOnClickListener { block(it) }

fun getColor(view: View, @ColorRes colorRes: Int): Int = ContextCompat.getColor(view.context, colorRes)

fun View.colorInt(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

fun View.dimen(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

fun View.dimenFloat(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

fun View.dimenPx(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun View.dp(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

/** Fades the view to the given alpha over a short animation. */
fun View.animateAlpha(alpha: Float) {
    animate().alpha(alpha).setDuration(150L).start()
}
