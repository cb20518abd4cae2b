/*
 * Draws text with a curved line struck across it. A Box stacks a Text and then a Canvas, and the
 * Canvas uses matchParentSize, so it takes the Box's size, which comes from the Text. Every text
 * parameter goes to Text unchanged. Only strikeColor reaches the drawing, where drawStrikeLine
 * turns the canvas size into an arc.
 */
package ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * Only the Text gets modifier, so any size or padding it sets changes the Box and, through it, the
 * width the line spans.
 */
@Composable
fun CrossedText(
    modifier: Modifier = Modifier,
    text: String,
    strikeColor: Color,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current
) {
    Box {
        Text(
            text = text,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = letterSpacing,
            textDecoration = textDecoration,
            textAlign = textAlign,
            lineHeight = lineHeight,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            onTextLayout = onTextLayout,
            style = style
        )
        // The Canvas comes after the Text inside the Box, so the line is drawn on top of the
        // glyphs.
        Canvas(
            modifier = Modifier.matchParentSize(),
            onDraw = {
                drawStrikeLine(strikeColor)
            }
        )
    }
}

// Draws a curved line across the whole width of the text.
private fun DrawScope.drawStrikeLine(color: Color) {
    val canvasHeight = size.height
    val canvasWidth = size.width

    // The oval is 1.8 times the canvas width and starts at 0.4 of its height, and the 80 degree
    // sweep from 200 degrees traces its upper left part. For a 100 by 40 canvas the centre is (90,
    // 36) and the radii are 90 and 20. The line runs from about (5, 29) up to about (106, 16),
    // rising from left to right.
    drawArc(
        color = color,
        startAngle = 200f,
        sweepAngle = 80f,
        useCenter = false,
        topLeft = Offset(0f, (canvasHeight / 2.5f)),
        size = Size(canvasWidth * 1.8f, canvasHeight),
        style = Stroke(width = 5f, cap = StrokeCap.Round)
    )
}
