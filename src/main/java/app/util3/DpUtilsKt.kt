/*
 * Extension helpers for view visibility and dp/px conversion; most conversions use the system
 * display density, while dpToPx and setMarginsDp use the given context's metrics.
 */
package app.util3

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

fun View.hide() {
    // INVISIBLE keeps the view's layout space, unlike GONE.
    this.visibility = View.INVISIBLE
}
fun Int.pxToDp(): Double {
    val density = Resources.getSystem().displayMetrics.density
    return this / density.toDouble()
}
fun Int.dpToPxSystem(): Int {
    val density = Resources.getSystem().displayMetrics.density
    // toInt truncates: at density 2.625, 1 dp gives 2.625 and becomes 2 px.
    return (this * density).toInt()
}
fun Int.dpToPx(context: Context): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics).toInt()
/**
 * Rounds instead: 1 dp at density 2.625 gives 3 px.
 */
fun Int.dpToPxRounded(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()
fun View.show() {
    this.visibility = View.VISIBLE
}
fun View.setMarginsDp(leftMarginDp: Int? = null, topMarginDp: Int? = null, rightMarginDp: Int? = null, bottomMarginDp: Int? = null) {
    val layoutParams = this.layoutParams
    // Other layout params are left unchanged and no layout is requested.
    if (layoutParams is ViewGroup.MarginLayoutParams) {
        leftMarginDp?.let { layoutParams.leftMargin = it.dpToPx(context) }
        topMarginDp?.let { layoutParams.topMargin = it.dpToPx(context) }
        rightMarginDp?.let { layoutParams.rightMargin = it.dpToPx(context) }
        bottomMarginDp?.let { layoutParams.bottomMargin = it.dpToPx(context) }
        requestLayout()
    }
}
