/*
 * Draws a two-layer blurred drop shadow behind a composable, outlined by a Shape and tuned per
 * ShadowType. The shadow modifier hands its DrawScope to drawShadow. For the type, drawShadow
 * picks colors, blur radii and vertical offsets, turns the outline into a Path and paints it twice
 * on the canvas with blurred framework paints. The shadow is drawn before the content, so the
 * content paints on top.
 */
package uikit.theme

import android.graphics.BlurMaskFilter

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

/**
 * No space is reserved; the blur and downward offset spill past the element's bounds.
 */
fun Modifier.shadow(
    shape: Shape,
    type: ShadowType = ShadowType.Label,
): Modifier = drawBehind {
    drawShadow(type, shape, this)
}

private fun drawShadow(
    type: ShadowType,
    shape: Shape,
    drawScope: DrawScope,
) {
    val canvas = drawScope.drawContext.canvas

    // Label uses 0.08 for both layers, so its two layers differ only in blur and offset.
    val innerColor = when (type) {
        ShadowType.Card -> Color.Black.copy(alpha = 0.05f)
        ShadowType.Label -> Color.Black.copy(alpha = 0.08f)
        ShadowType.Pin -> Color.Black.copy(alpha = 0.10f)
    }.toArgb()

    val midColor = when (type) {
        ShadowType.Card -> Color.Black.copy(alpha = 0.10f)
        ShadowType.Label -> Color.Black.copy(alpha = 0.08f)
        ShadowType.Pin -> Color.Black.copy(alpha = 0.15f)
    }.toArgb()

    // Blur radii are converted with the scope's density; for example, Card's 32.dp becomes 64px at
    // density 2.
    val innerBlur = when (type) {
        ShadowType.Card -> with(drawScope) { 32.dp.toPx() }
        ShadowType.Label -> with(drawScope) { 6.dp.toPx() }
        ShadowType.Pin -> with(drawScope) { 2.dp.toPx() }
    }

    val midBlur = when (type) {
        ShadowType.Card -> with(drawScope) { 2.dp.toPx() }
        ShadowType.Label -> with(drawScope) { 16.dp.toPx() }
        ShadowType.Pin -> with(drawScope) { 3.dp.toPx() }
    }

    val offsetX = 0f

    // Layers move only downward, because offsetX stays 0.
    val innerOffsetY = when (type) {
        ShadowType.Card -> with(drawScope) { 8.dp.toPx() }
        ShadowType.Label -> with(drawScope) { 0.dp.toPx() }
        ShadowType.Pin -> with(drawScope) { 1.dp.toPx() }
    }

    val midOffsetY = when (type) {
        ShadowType.Card -> with(drawScope) { 1.dp.toPx() }
        ShadowType.Label -> with(drawScope) { 4.dp.toPx() }
        ShadowType.Pin -> with(drawScope) { 2.dp.toPx() }
    }

    val shadowOutline = shape.createOutline(
        size = drawScope.size,
        layoutDirection = drawScope.layoutDirection,
        density = drawScope
    )

    // Every outline kind becomes a Path, so both layers go through the same drawPath call.
    val path = when (shadowOutline) {
        is Outline.Generic -> shadowOutline.path
        is Outline.Rectangle -> Path().also {
            it.addRect(shadowOutline.rect)
        }

        is Outline.Rounded -> Path().also {
            it.addRoundRect(shadowOutline.roundRect)
        }
    }

    // Первый слой тени
    val innerShadowPath = Path().also {
        it.addPath(path)
        // Translating a copy leaves path itself untouched for the second layer.
        it.translate(Offset(offsetX, innerOffsetY))
    }
    val innerPaint = Paint()
    innerPaint.asFrameworkPaint().color = innerColor
    // The NORMAL blur style blurs both inside and outside the path edge.
    innerPaint.asFrameworkPaint().maskFilter = BlurMaskFilter(innerBlur, BlurMaskFilter.Blur.NORMAL)
    canvas.drawPath(innerShadowPath, innerPaint)

    // Второй слой тени
    val midShadowPath = Path().also {
        it.addPath(path)
        it.translate(Offset(offsetX, midOffsetY))
    }
    val midPaint = Paint()
    midPaint.asFrameworkPaint().color = midColor
    midPaint.asFrameworkPaint().maskFilter = BlurMaskFilter(midBlur, BlurMaskFilter.Blur.NORMAL)
    // The second layer is drawn last, so it composites over the first where they overlap.
    canvas.drawPath(midShadowPath, midPaint)
}
