package theming

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.google.android.material.color.MaterialColors

/**
 * Resolves colours of the app's theme to colour values: a colour resource, or a theme attribute against the context's theme.
 */
object ColorResolver {
    fun resolve(context: Context, @ColorRes colorRes: Int): Int =
        if (context.resources.getResourceTypeName(colorRes) == "attr") MaterialColors.getColor(context, colorRes, null)
        else ContextCompat.getColor(context, colorRes)
}
