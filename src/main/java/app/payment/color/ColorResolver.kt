package app.payment.color

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.extensions.resolveColor

/**
 * Resolves the pay SDK's theme colour attributes (R.attr.PayWidgetType*, its format helpers' text colours) to
 * colour values: the colour the theme gives the attribute.
 */
object ColorResolver {
    @ColorInt
    fun resolve(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)
}
