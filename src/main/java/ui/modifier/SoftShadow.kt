package ui.modifier

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * A black shadow of the given opacity, blurred by blurRadius, drawn behind the element's rounded
 * rectangle (cornerRadius); not clipped, so it spreads past the bounds.
 */
fun Modifier.softShadow(
    blurRadius: Dp,
    alpha: Float,
    cornerRadius: Dp,
): Modifier = drawBehind {
    val blurPx = blurRadius.toPx()
    val radiusPx = cornerRadius.toPx()
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.color = Color.Black.copy(alpha = alpha).toArgb()
    if (blurPx > 0f) {
        frameworkPaint.maskFilter = BlurMaskFilter(blurPx, BlurMaskFilter.Blur.NORMAL)
    }
    drawIntoCanvas { canvas ->
        canvas.drawRoundRect(0f, 0f, size.width, size.height, radiusPx, radiusPx, paint)
    }
}
