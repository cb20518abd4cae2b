package shimmer

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/**
 * Covers the element with a placeholder block of [color] in [shape] whose alpha pulses (the
 * shimmer); the element's own content is not drawn while the placeholder is applied.
 */
@Composable
fun Modifier.shimmerPlaceholder(shape: Shape, color: Color): Modifier {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val alpha by transition.animateFloat(
        initialValue = 1.0f,
        targetValue = 0.5f,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
        label = "shimmer",
    )
    return this.drawWithContent {
        drawOutline(shape.createOutline(size, layoutDirection, this), color.copy(alpha = color.alpha * alpha))
    }
}
