/*
 * Helpers for building Android views in code: converting dp and sp values to pixels, visiting
 * direct children of one type, and creating or changing margin layout params.
 */
package ru.alneria.sdk.ui

import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

/**
 * Truncates rather than rounds: 3 dp at density 2.625 gives 7.875, so the result is 7 px.
 */
fun dp(context: Context, value: Int) = (value * context.resources.displayMetrics.density).toInt()
fun sp(context: Context, value: Int): Float = if (Build.VERSION.SDK_INT >= 34) {
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        value.toFloat(),
        context.resources.displayMetrics
    )
} else {
    value.toFloat() * context.resources.displayMetrics.scaledDensity
}

inline fun <reified T : View> ViewGroup.forEachChild(action: (T) -> Unit) {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        if (child is T) {
            action(child)
        }
    }
}

fun layoutParams(
    context: Context,
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0
): MarginLayoutParams {
    // Non-negative sizes are taken as dp and converted; negative ones such as MATCH_PARENT or
    // WRAP_CONTENT pass through unchanged. Margins are always converted.
    val newWidth = if (width >= 0) dp(context, width) else width
    val newHeight = if (height >= 0) dp(context, height) else height
    return MarginLayoutParams(newWidth, newHeight).apply {
        setMargins(
            dp(context, leftMargin),
            dp(context, topMargin),
            dp(context, rightMargin),
            dp(context, bottomMargin)
        )
    }
}

/**
 * Takes pixels, not dp, and a null argument leaves that margin as it is. The layout params must be
 * MarginLayoutParams or the cast throws, and requestLayout makes the in-place change take effect.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    (layoutParams as MarginLayoutParams).apply {
        if (left != null) leftMargin = left
        if (top != null) topMargin = top
        if (right != null) rightMargin = right
        if (bottom != null) bottomMargin = bottom
    }

    requestLayout()
}
