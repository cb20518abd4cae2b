/*
 * Draws one box whose only visual is the shimmer modifier in the given shape. The parent sets the
 * width and the caller sets the height.
 */
package ui.theme.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import uikit.theme.shimmerModifier

/** Full-width shimmering placeholder of the given height and shape. */
@Composable
fun SkeletonBlock(cornerRadius: Shape, height: Dp) {
    // The size is set before the shimmer, so the shimmer covers the full sized box.
    Box(Modifier.fillMaxWidth().height(height).shimmerModifier(cornerRadius))
}
