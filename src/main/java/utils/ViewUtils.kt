package utils

import android.content.Context
import android.view.View
import androidx.annotation.DimenRes

/**
 * View helpers of the pay UI kit: dimensions by resource id and click listeners.
 */
object ViewUtils {
    fun dimenPx(view: View, @DimenRes dimenRes: Int): Int = view.resources.getDimensionPixelSize(dimenRes)

    fun setOnClick(view: View, listener: View.OnClickListener?) = view.setOnClickListener(listener)
}

object ColorResolver {
    fun resolveDimenPx(context: Context, @DimenRes dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)
}

fun View.dpToPx(@DimenRes dimenRes: Int): Int = resources.getDimensionPixelSize(dimenRes)

fun View.setClickListener(listener: View.OnClickListener?) = setOnClickListener(listener)
