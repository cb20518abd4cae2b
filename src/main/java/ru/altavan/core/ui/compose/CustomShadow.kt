/*
 * Draws a drop shadow behind a composable, turning the Dp values into pixels on each draw and
 * painting one blurred rounded rectangle on the canvas.
 */
package ru.altavan.core.ui.compose

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A black shadow of the given opacity behind the element's rounded rectangle, moved down by
 * offsetY and blurred by blurRadius.
 */
fun Modifier.customShadow(
    offsetY: Dp = 0.dp,
    blurRadius: Dp,
    alpha: Float,
    cornerRadius: Dp,
): Modifier = drawBehind {
    val blurPx = blurRadius.toPx()
    val radiusPx = cornerRadius.toPx()
    val dy = offsetY.toPx()
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = Color.Black.copy(alpha = alpha).toArgb()
    // BlurMaskFilter needs a radius above zero, so a blurRadius of 0.dp gives a sharp-edged
    // shadow.
    if (blurPx > 0f) {
        frameworkPaint.maskFilter = BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL)
    }
    // The rectangle is the element's size, shifted down by dy: offsetY 4.dp at density 2 puts its
    // top at 8px and its bottom at height + 8px.
    drawIntoCanvas { canvas ->
        canvas.drawRoundRect(0f, dy, size.width, size.height + dy, radiusPx, radiusPx, paint)
    }
}
