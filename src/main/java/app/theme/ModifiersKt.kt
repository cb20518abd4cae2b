package app.theme

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import app.resources2.ColorIds
import androidx.compose.material.ripple
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import shimmer.shimmerPlaceholder
import kotlinx.coroutines.sync.Mutex

/**
 * Reads the mutex through the state each time, so the click lambda sees the current value held in
 * lockedState.
 */
private fun boundedMutex(boundedMutexState: MutableState<Mutex>): Mutex = boundedMutexState.value

private fun invisibleMutex(invisibleMutexState: MutableState<Mutex>): Mutex = invisibleMutexState.value

@Deprecated(message = "Использовать defaultClickable из uikit")
@Composable
fun Modifier.boundedClickable(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    val indication = ripple()
    // The interaction source is remembered once so pressed and hover state survive
    // recomposition; a new one each pass would reset the indication.
    val interactionSource = remember { MutableInteractionSource() }
    return this.clickable(interactionSource, indication, enabled, onClick = onClick)
}

@Deprecated(message = "Использовать defaultClickable из uikit")
@Composable
fun Modifier.boundedClickableLocking(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    // The scope is remembered once and kept across recompositions, so launched click work lives as
    // long as this composition slot.
    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same mutex is returned on every recomposition; a new mutex per pass would
    // drop the lock.
    val lockedState = remember { mutableStateOf(Mutex()) }
    val indication = ripple()
    val interactionSource = remember { MutableInteractionSource() }
    // The cached click lambda captures the scope and onClick, so it is rebuilt when either
    // changes. The mutex state is remembered separately, so a rebuilt lambda still shares the same
    // lock and the debounce survives recomposition.
    val onClick2 = remember(coroutineScope, onClick) { { boundedLockedClick(coroutineScope, lockedState, onClick, 500L) } }
    return this.clickable(interactionSource, indication, enabled, onClick = onClick2)
}

private fun boundedLockedClick(
    coroutineScope: CoroutineScope,
    lockedState: MutableState<Mutex>,
    onClick: () -> Unit,
    lockMillis: Long,
) {
    // A click is ignored while the previous one still holds the lock
    if (!boundedMutex(lockedState).isLocked) {
        // The coroutine starts undispatched, so the lock is taken before this call returns and a
        // following click sees isLocked and is ignored.
        coroutineScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            val mutex = boundedMutex(lockedState)
            mutex.lock(null)
            try {
                onClick()
                // Holding the mutex for lockMillis after onClick returns is what spaces accepted
                // clicks at least that far apart, 500 ms from the callers.
                delay(lockMillis)
            } finally {
                // Unlocking in finally frees the mutex even when onClick throws or the scope is
                // cancelled during the delay, so the modifier cannot stay dead.
                mutex.unlock(null)
            }
        }
    }
}

@Composable
fun Modifier.boundedClickableWithShape(
    enabled: Boolean = true,
    shape: CornerBasedShape,
    onClick: () -> Unit,
): Modifier {
    // Clipping before clickable keeps the ripple and the touch feedback inside the shape.
    val clipped = this.clip(shape)
    val indication = ripple()
    val interactionSource = remember { MutableInteractionSource() }
    // The clickable is applied to the clipped modifier, not to this, so the order of clip then
    // clickable is kept.
    return clipped.clickable(interactionSource, indication, enabled, onClick = onClick)
}

/**
 * Omitted sizes are 0 dp, color Unspecified and opacity 1.
 */
@Composable
fun Modifier.figmaShadow(
    shadowX: Dp = 0.dp,
    shadowY: Dp = 0.dp,
    blur: Dp = 0.dp,
    color: Color = Color.Unspecified,
    opacity: Float = 1.0f,
    spread: Dp = 0.dp,
): Modifier {
    // The draw block is recreated when any of the shadow parameters changed; the draw lambda
    // captures all six values, so a stale cached lambda would keep drawing the old shadow.
    val draw: DrawScope.() -> Unit = remember(color, opacity, blur, shadowX, shadowY, spread) {
        { drawFigmaShadow(color, opacity, blur, shadowX, shadowY, spread, this) }
    }
    return this.drawBehind(draw)
}

private fun drawFigmaShadow(
    color: Color,
    opacity: Float,
    blur: Dp,
    shadowX: Dp,
    shadowY: Dp,
    spread: Dp,
    drawScope: DrawScope,
) {
    // opacity replaces the alpha of color, so opacity 0.5 with an opaque color gives a half
    // transparent shadow.
    val shadowColor = color.copy(alpha = opacity).toArgb()
    val transparent = color.copy(alpha = 0.0f).toArgb()
    drawScope.drawIntoCanvas { canvas ->
        val paint = Paint()
        val frameworkPaint = paint.asFrameworkPaint()
        // The paint fill is the color at zero alpha, so the rectangle itself is invisible and only
        // the shadow layer shows.
        frameworkPaint.color = transparent
        // blur, offsets and spread are in dp and converted to pixels with the current density
        // before reaching the native paint.
        with(drawScope) {
            frameworkPaint.setShadowLayer(blur.toPx(), shadowX.toPx(), shadowY.toPx(), shadowColor)
            // spread is used as the corner radius of the rectangle, not as an outward growth; the
            // rectangle always covers the full drawn size from the origin.
            canvas.drawRoundRect(0.0f, 0.0f, size.width, size.height, spread.toPx(), spread.toPx(), paint)
        }
    }
}

@Deprecated(message = "Использовать invisibleClickable из uikit")
@Composable
fun Modifier.invisibleClickable(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    val interactionSource = remember { MutableInteractionSource() }
    // Passing null as indication gives a click with no visual feedback.
    return this.clickable(interactionSource, null, enabled, onClick = onClick)
}

@Deprecated(message = "Использовать invisibleClickable из uikit")
@Composable
fun Modifier.invisibleClickableLocking(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    val coroutineScope = rememberCoroutineScope()
    val lockedState = remember { mutableStateOf(Mutex()) }
    val interactionSource = remember { MutableInteractionSource() }
    val onClick2 = remember(coroutineScope, onClick) { { invisibleLockedClick(coroutineScope, lockedState, onClick, 500L) } }
    // Same lock scheme as the bounded variant but without indication; the mutex lives in its own
    // remembered state, separate from the bounded one.
    return this.clickable(interactionSource, null, enabled, onClick = onClick2)
}

private fun invisibleLockedClick(
    coroutineScope: CoroutineScope,
    lockedState: MutableState<Mutex>,
    onClick: () -> Unit,
    lockMillis: Long,
) {
    // A click is ignored while the previous one still holds the lock
    if (!invisibleMutex(lockedState).isLocked) {
        coroutineScope.launch(Dispatchers.Main, CoroutineStart.UNDISPATCHED) {
            val mutex = invisibleMutex(lockedState)
            mutex.lock(null)
            try {
                onClick()
                delay(lockMillis)
            } finally {
                mutex.unlock(null)
            }
        }
    }
}

/**
 * An omitted shape gives 20 dp rounded corners; an omitted color is the shimmer color resource.
 */
@Deprecated(message = "use shimmerPlaceholder", replaceWith = ReplaceWith(expression = "shimmerPlaceholder(shape = )", imports = ["ru.altavan.uikit.theme.widgets.shimmerPlaceholder"]))
@Composable
fun Modifier.shimmerModifier(
    shape: CornerBasedShape = RoundedCornerShape(20.dp),
    color: Color = colorResource(ColorIds.shimmer),
): Modifier {
    return this.shimmerPlaceholder(shape, color)
}

@Deprecated(message = "Использовать defaultClickable из uikit")
@Composable
fun Modifier.unboundedClickable(
    enabled: Boolean = true,
    onClick: () -> Unit,
): Modifier {
    // Passing false here is the only difference from boundedClickable.
    val indication = ripple(false)
    val interactionSource = remember { MutableInteractionSource() }
    return this.clickable(interactionSource, indication, enabled, onClick = onClick)
}
