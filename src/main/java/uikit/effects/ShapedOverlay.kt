/*
 * Draws the overlay after the content, so it covers it. The outline is built at each draw from the
 * current size and layout direction.
 */
package uikit.effects

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/** Draws [color] over the content, within [shape]. */
fun Modifier.shapedOverlay(shape: Shape, color: Color): Modifier = drawWithContent {
    drawContent()
    // The color's alpha decides how much content shows through; outside the shape, the content is
    // left untouched.
    drawOutline(shape.createOutline(size, layoutDirection, this), color)
}
