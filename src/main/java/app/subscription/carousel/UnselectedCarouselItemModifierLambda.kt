/*
 * Provides a composable modifier lambda that adds a selection border to carousel items.
 */
package app.subscription.carousel

import androidx.compose.ui.Modifier
import decor.selectionBorder
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Each call of the returned lambda applies selectionBorder to its receiver modifier.
 */
internal fun UnselectedCarouselItemModifierLambda(
    borderStroke: RoundedCornerShape,
    borderColor: Color
): (@Composable Modifier.() -> Modifier) = {
        this.selectionBorder(borderStroke, borderColor)
}
