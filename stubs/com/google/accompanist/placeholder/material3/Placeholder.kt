// Stand-in for Accompanist Placeholder (accompanist-placeholder-material3, not served by the registry): only the members this app calls.
package com.google.accompanist.placeholder.material3

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.isSpecified
import com.google.accompanist.placeholder.PlaceholderHighlight

/** A still shimmer: a light wash over the placeholder colour, with no animation. */
fun PlaceholderHighlight.Companion.shimmer(
    highlightColor: Color = Color.White.copy(alpha = 0.3f),
): PlaceholderHighlight = object : PlaceholderHighlight {
    override val color: Color = highlightColor
}

/**
 * While visible, hides the content and draws the shape filled with color (then the highlight).
 * When not visible, the content is drawn as usual.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color = Color.LightGray,
    shape: Shape? = null,
    highlight: PlaceholderHighlight? = null,
): Modifier = if (!visible) this else drawWithContent {
    val outline = (shape ?: RectangleShape).createOutline(size, layoutDirection, this)
    drawOutline(outline, if (color.isSpecified) color else Color.LightGray)
    if (highlight != null) {
        drawOutline(outline, highlight.color)
    }
}
