/*
 * Draws shimmering placeholder boxes: a fixed-size rectangle, a full-width bar of a given height,
 * and a circle. Each takes plain integers, converts them to dp and applies shimmerModifier to the
 * box, passing CircleShape for the circle. Every function is deprecated in favour of the widget
 * named in its ReplaceWith.
 */
package app.ui.codefield

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import uikit.theme.shimmerModifier

object Skeletons {
    @Deprecated(message = "use new BaseSkeleton", replaceWith = ReplaceWith(expression = "BaseSkeleton(isVisible =, size =, shape =)", "ru.altavan.uikit.theme.widgets.BaseSkeleton"))
    @JvmStatic
    @Composable
    fun skeletonSize(
        width: Int,
        height: Int
    ) {
        Box(
            Modifier
                .width(width.dp)
                .height(height.dp)
                .shimmerModifier()
        )
    }

    @Deprecated(message = "use new BaseSkeleton", replaceWith = ReplaceWith(expression = "BaseSkeleton(isVisible =, height =, shape =)", "ru.altavan.uikit.theme.widgets.BaseSkeleton"))
    @JvmStatic
    @Composable
    fun skeletonHeight(
        height: Int
    ) {
        // The width comes from the parent constraints, so the bar stretches to whatever space its
        // container gives it.
        Box(
            Modifier
                .fillMaxWidth()
                .height(height.dp)
                .shimmerModifier()
        )
    }

    @Deprecated(message = "use new CircleSkeleton", replaceWith = ReplaceWith(expression = "CircleSkeleton(isVisible =, size = )", "ru.altavan.uikit.theme.widgets.CircleSkeleton"))
    @JvmStatic
    @Composable
    fun circleSkeleton(
        size: Int
    ) {
        // size sets both width and height, so the circle's diameter is size dp.
        Box(
            Modifier
                .size(size.dp)
                .shimmerModifier(CircleShape)
        )
    }
}
