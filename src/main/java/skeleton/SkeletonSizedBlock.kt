/*
 * Wraps a Box that is sized first and then given the theme's shimmerModifier in the shape passed
 * as cornerRadius.
 */
package skeleton

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import uikit.theme.shimmerModifier

/** Shimmering placeholder of a fixed size and shape. */
@Composable
fun SkeletonSizedBlock(cornerRadius: Shape, size: DpSize) {
    // Because size comes before shimmerModifier in the chain, the shimmer fills exactly the
    // requested bounds.
    Box(Modifier.size(size).shimmerModifier(cornerRadius))
}
