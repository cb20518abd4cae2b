/*
 * Resolves color and dimension resources from a Context; colors use the current theme, and
 * dimensions round to whole pixels, so 12.4 gives 12.
 */
package app.util4

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import kotlin.math.roundToInt

fun Context.getColor2(@ColorRes colorResId: Int): Int {
  return resources.getColor(colorResId, theme)
}

internal fun Context.getDimenPx(@DimenRes dimenResId: Int): Int {
  return resources.getDimension(dimenResId).roundToInt()
}
