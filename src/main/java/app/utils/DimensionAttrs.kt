package app.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.fragment.app.Fragment

/**
 * The size in pixels of a dimension the theme gives for [attr] (the pay SDK's obvovik_dimension_*
 * attributes); 0 where the theme gives none.
 */
fun Context.resolveDimension(@AttrRes attr: Int): Int {
    val value = TypedValue()
    if (!theme.resolveAttribute(attr, value, true)) return 0
    return if (value.type == TypedValue.TYPE_DIMENSION) {
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    } else {
        0
    }
}

/** [resolveDimension] in the fragment's context. */
fun Fragment.getDimensionPixels(@AttrRes attr: Int): Int = requireContext().resolveDimension(attr)
