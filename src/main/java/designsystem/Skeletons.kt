/*
 * Loading placeholders. shimmerPlaceholder covers any element with a shimmering block in the
 * theme's blank state colour while visible is true. The skeletons are empty boxes of a fixed size
 * with that modifier always on, and the square, circle and squircle forms pass BaseSkeleton equal
 * width and height.
 */
package designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material3.placeholder
import com.google.accompanist.placeholder.material3.shimmer
import uikit.theme.AppTheme

/**
 * The design system's loading placeholders: a shimmering block over an element while visible, and
 * skeleton boxes (base, square, circle, squircle) of a given size.
 */
@Composable
fun Modifier.shimmerPlaceholder(
    visible: Boolean,
    shape: Shape = AppTheme.shapes.placeholder.blank,
): Modifier = placeholder(
    visible = visible,
    color = AppTheme.colors.state.blank,
    shape = shape,
    highlight = PlaceholderHighlight.shimmer(),
)

@Composable
fun BaseSkeleton(shape: Shape = AppTheme.shapes.placeholder.blank, size: DpSize) {
    // The Box has no content, so its bounds come only from the size modifier.
    Box(Modifier.size(size).shimmerPlaceholder(visible = true, shape = shape))
}

@Composable
fun SquareSkeleton(shape: Shape = AppTheme.shapes.placeholder.blank, size: Dp) {
    BaseSkeleton(shape = shape, size = DpSize(size, size))
}

@Composable
fun CircleSkeleton(size: Dp) {
    // CircleShape on a square gives a disc, e.g. 40.dp gives a 40 by 40 dp circle.
    BaseSkeleton(shape = CircleShape, size = DpSize(size, size))
}

@Composable
fun SquircleSkeleton(size: Dp) {
    BaseSkeleton(shape = AppTheme.shape.squircle, size = DpSize(size, size))
}
