package app.extensions

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes

/** The colour the theme gives [attr]; transparent when the theme sets none. */
@ColorInt
fun Context.resolveColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    return if (theme.resolveAttribute(attr, value, true)) value.data else 0
}

/** The dimension [dimen] in whole pixels. */
fun Context.resolveDimension(@DimenRes dimen: Int): Int = resources.getDimensionPixelSize(dimen)

/** The dimension [dimen] in whole pixels. */
fun Context.getDimensionPx(@DimenRes dimen: Int): Int = resources.getDimensionPixelSize(dimen)
