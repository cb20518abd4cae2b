/*
 * The Text lays itself out on one unwrapped, clipped line and reports through onTextLayout whether
 * that line was cut off. That flag switches on a gradient drawn after the text. The offscreen
 * compositing layer makes the gradient erase the text's own pixels instead of painting over the
 * background.
 */
package ui.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * One line of text; when it does not fit, its end fades out (a "shadow") instead of an ellipsis.
 */
@Composable
fun textWithShadowOverflow(
    modifier: Modifier = Modifier,
    text: String,
    textAlign: TextAlign? = null,
    style: TextStyle,
) {
    // Keyed on text, so a new string starts as not overflowing until its layout says otherwise.
    // The flag is read only inside the draw lambda, so a change triggers a redraw without
    // recomposing.
    var overflows by remember(text) { mutableStateOf(false) }
    Text(
        text = text,
        modifier = modifier
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .drawWithContent {
                // The text is drawn first so the gradient has pixels to erase.
                drawContent()
                if (overflows) {
                    // The last fifth of the width fades from opaque to clear.
                    val fadeStart = size.width * 0.8f
                    // DstOut removes the destination as far as the gradient is opaque: nothing at
                    // fadeStart, everything at the right edge. Example: at a width of 200px the
                    // text fades between 160px and 200px.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color.Transparent, Color.Black),
                            startX = fadeStart,
                            endX = size.width,
                        ),
                        topLeft = Offset(fadeStart, 0f),
                        blendMode = BlendMode.DstOut,
                    )
                }
            },
        textAlign = textAlign,
        style = style,
        maxLines = 1,
        softWrap = false,
        overflow = TextOverflow.Clip,
        onTextLayout = { overflows = it.hasVisualOverflow },
    )
}
