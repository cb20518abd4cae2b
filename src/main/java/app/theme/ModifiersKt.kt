package app.theme

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import app.resources2.ColorIds
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.draw.clip
import colors.ColorResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.material.ButtonElevation
import geometry.SizeUtils
import graphics.compat.CollectionUtils
import graphics.compat.Color2
import androidx.compose.foundation.shape.CornerBasedShape
import graphics.compat.PbStationViewModel
import interaction.StateFactory
import interaction.StateHolder
import kotlin.coroutines.EmptyCoroutineContext
import runtime.ComposeCoroutineScopes
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import runtime.MutableStates
import runtime.ScopeHolder
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import shapes.roundedCorner
import shimmer.shimmerPlaceholder
import kotlinx.coroutines.sync.Mutex
import sync.MutexFactory

/**
 * Reads the mutex through the state each time, so the click lambda sees the current value held in
 * lockedState.
 */
private fun boundedMutex(boundedMutexState: MutableState<Mutex>): Mutex = boundedMutexState.getValue()

private fun invisibleMutex(invisibleMutexState: MutableState<Mutex>): Mutex = invisibleMutexState.getValue()

@Deprecated(message = "Использовать defaultClickable из uikit")
fun Modifier.boundedClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(824976305)
    // Bit 1 of defaultFlags means the caller omitted enabled, so the default of true applies.
    val enabled = if ((defaultFlags and 1) != 0) true else enabled
    if (isTraceInProgress()) {
        traceEventStart(824976305, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.boundedClickable (Modifier.kt:47)")
    }
    val indication: ButtonElevation = ButtonDefaults.elevation()
    composer.startReplaceableGroup(-1966232297)
    var rememberedSource = composer.rememberedValue()
    if (rememberedSource == Composer.Empty) {
        // The interaction source is remembered once so pressed and hover state survive
        // recomposition; a new one each pass would reset the indication.
        val created = StateFactory.create()
        composer.updateRememberedValue(created)
        rememberedSource = created
    }
    // The group keys around each remember must stay as they are; the remembered slot is matched by
    // position and key, and a changed order would cast the wrong stored value.
    val interactionSource = rememberedSource as StateHolder
    composer.endReplaceableGroup()
    val clickable = this.clickable(interactionSource, indication, enabled, onClick = onClick)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return clickable
}

@Deprecated(message = "Использовать defaultClickable из uikit")
fun Modifier.boundedClickableLocking(
    enabled: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(687568972)
    val enabled = if ((defaultFlags and 1) != 0) true else enabled
    if (isTraceInProgress()) {
        traceEventStart(687568972, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.boundedClickableLocking (Modifier.kt:84)")
    }
    // The scope is remembered once and kept across recompositions, so launched click work lives as
    // long as this composition slot.
    var rememberedScope = composer.rememberedValue()
    if (rememberedScope == Composer.Empty) {
        val value = ComposeCoroutineScopes.rememberScope(EmptyCoroutineContext, composer)
        val holder = ScopeHolder(value)
        composer.updateRememberedValue(holder)
        rememberedScope = holder
    }
    val coroutineScope = (rememberedScope as ScopeHolder).getScope()
    composer.startReplaceableGroup(-912388641)
    // Remembered in its own replaceable group so the same mutex is returned on every
    // recomposition; a new mutex per pass would drop the lock.
    var boundedMutexState = composer.rememberedValue()
    if (boundedMutexState == Composer.Empty) {
        val created = MutableStates.mutableState(MutexFactory.create())
        composer.updateRememberedValue(created)
        boundedMutexState = created
    }
    val lockedState = boundedMutexState as MutableState<Mutex>
    composer.endReplaceableGroup()
    val indication: ButtonElevation = ButtonDefaults.elevation()
    composer.startReplaceableGroup(-912373258)
    var rememberedSource = composer.rememberedValue()
    if (rememberedSource == Composer.Empty) {
        val created = StateFactory.create()
        composer.updateRememberedValue(created)
        rememberedSource = created
    }
    val interactionSource = rememberedSource as StateHolder
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(-912385001)
    // The cached click lambda captures the scope and onClick, so it is rebuilt when either
    // changes; bits 0x380 of changedFlags carry the onClick change state, and 256 there means it
    // is already known to have changed.
    val invalid = composer.changed(coroutineScope) or
        ((((changedFlags and 0x380) xor 0x180) > 256 && composer.changedInstance(onClick)) || (changedFlags and 0x180) == 256)
    var rememberedClick = composer.rememberedValue()
    if (invalid || rememberedClick == Composer.Empty) {
        // The mutex state is remembered separately and not part of the invalid check, so a rebuilt
        // lambda still shares the same lock and the debounce survives recomposition.
        val created = { boundedLockedClick(coroutineScope, lockedState, onClick, 500L) }
        composer.updateRememberedValue(created)
        rememberedClick = created
    }
    val onClick2 = rememberedClick as () -> Unit
    composer.endReplaceableGroup()
    val clickable = this.clickable(interactionSource, indication, enabled, onClick = onClick2)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return clickable
}

private fun boundedLockedClick(
    coroutineScope: CoroutineScope,
    lockedState: MutableState<Mutex>,
    onClick: () -> Unit,
    lockMillis: Long,
) {
    // A click is ignored while the previous one still holds the lock
    if (!boundedMutex(lockedState).isLocked()) {
        // The lock is taken inside the coroutine, so two clicks landing before it starts both pass
        // the isLocked check and the second waits on lock, running onClick again after the first
        // release.
        coroutineScope.launch(Dispatchers.getMain()) {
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

fun Modifier.boundedClickableWithShape(
    enabled: Boolean,
    shape: CornerBasedShape,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(893774021)
    val enabled = if ((defaultFlags and 1) != 0) true else enabled
    if (isTraceInProgress()) {
        traceEventStart(893774021, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.boundedClickableWithShape (Modifier.kt:61)")
    }
    // Clipping before clickable keeps the ripple and the touch feedback inside the shape.
    val clipped = this.clip(shape)
    val indication: ButtonElevation = ButtonDefaults.elevation()
    composer.startReplaceableGroup(-1951031582)
    var rememberedSource = composer.rememberedValue()
    if (rememberedSource == Composer.Empty) {
        val created = StateFactory.create()
        composer.updateRememberedValue(created)
        rememberedSource = created
    }
    val interactionSource = rememberedSource as StateHolder
    composer.endReplaceableGroup()
    // The clickable is applied to the clipped modifier, not to this, so the order of clip then
    // clickable is kept.
    val clickable = clipped.clickable(interactionSource, indication, enabled, onClick = onClick)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return clickable
}

fun Modifier.figmaShadow(
    shadowX: Float,
    shadowY: Float,
    blur: Float,
    color: Long,
    opacity: Float,
    spread: Float,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(1490244323)
    // Bits 1, 2, 4, 8, 0x10 and 0x20 of defaultFlags mark omitted parameters in declaration order;
    // omitted sizes become 0 dp, color Unspecified and opacity 1.
    val shadowX = if ((defaultFlags and 1) != 0) Dp.of(0) else shadowX
    val shadowY = if ((defaultFlags and 2) != 0) Dp.of(0) else shadowY
    val blur = if ((defaultFlags and 4) != 0) Dp.of(0) else blur
    val color = if ((defaultFlags and 8) != 0) Color2.Unspecified else color
    val opacity = if ((defaultFlags and 0x10) != 0) 1.0f else opacity
    val spread = if ((defaultFlags and 0x20) != 0) Dp.of(0) else spread
    if (isTraceInProgress()) {
        traceEventStart(1490244323, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.figmaShadow (Modifier.kt:152)")
    }
    composer.startReplaceableGroup(-400485392)
    // The draw block is recreated when any of the shadow parameters changed
    val invalid = ((((changedFlags and 0xe000) xor 0x6000) > 16384 && composer.changed(color)) || (changedFlags and 0x6000) == 16384) or
        ((((changedFlags and 0x70000) xor 0x30000) > 131072 && composer.changed(opacity)) || (changedFlags and 0x30000) == 131072) or
        ((((changedFlags and 0x1c00) xor 0xc00) > 2048 && composer.changed(blur)) || (changedFlags and 0xc00) == 2048) or
        ((((changedFlags and 0x70) xor 0x30) > 32 && composer.changed(shadowX)) || (changedFlags and 0x30) == 32) or
        ((((changedFlags and 0x380) xor 0x180) > 256 && composer.changed(shadowY)) || (changedFlags and 0x180) == 256) or
        ((((changedFlags and 0x380000) xor 0x180000) > 1048576 && composer.changed(spread)) || (changedFlags and 0x180000) == 1048576)
    var rememberedDraw = composer.rememberedValue()
    if (invalid || rememberedDraw == Composer.Empty) {
        // The draw lambda captures all six values, so a stale cached lambda would keep drawing the
        // old shadow.
        val created: (DrawScope) -> Unit = { drawFigmaShadow(color, opacity, blur, shadowX, shadowY, spread, it) }
        composer.updateRememberedValue(created)
        rememberedDraw = created
    }
    composer.endReplaceableGroup()
    val drawBehind = this.drawBehind(rememberedDraw as DrawScope.() -> Unit)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return drawBehind
}

private fun drawFigmaShadow(
    color: Long,
    opacity: Float,
    blur: Float,
    shadowX: Float,
    shadowY: Float,
    spread: Float,
    drawScope: DrawScope,
) {
    // opacity replaces the alpha of color, so opacity 0.5 with an opaque color gives a half
    // transparent shadow.
    val shadowColor = CollectionUtils.toArgb(Color2.withAlpha(color, opacity))
    val transparent = CollectionUtils.toArgb(Color2.withAlpha(color, 0.0f))
    val drawIntoCanvas = drawScope.getDrawContext().getCanvas()
    val paint = PbStationViewModel.newPaint()
    val frameworkPaint = paint.getNativePaint()
    // The paint fill is the color at zero alpha, so the rectangle itself is invisible and only the
    // shadow layer shows.
    frameworkPaint.setColor(transparent)
    // blur, offsets and spread are in dp and converted to pixels with the current density before
    // reaching the native paint.
    frameworkPaint.setShadowLayer(drawScope.toPx(blur), drawScope.toPx(shadowX), drawScope.toPx(shadowY), shadowColor)
    // spread is used as the corner radius of the rectangle, not as an outward growth; the
    // rectangle always covers the full drawn size from the origin.
    drawIntoCanvas.drawRoundRect(0.0f, 0.0f, SizeUtils.width(drawScope.getSize()), SizeUtils.height(drawScope.getSize()), drawScope.toPx(spread), drawScope.toPx(spread), paint)
}

@Deprecated(message = "Использовать invisibleClickable из uikit")
fun Modifier.invisibleClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(1871127137)
    val enabled = if ((defaultFlags and 1) != 0) true else enabled
    if (isTraceInProgress()) {
        traceEventStart(1871127137, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.invisibleClickable (Modifier.kt:74)")
    }
    composer.startReplaceableGroup(-1995583097)
    var rememberedSource = composer.rememberedValue()
    if (rememberedSource == Composer.Empty) {
        val created = StateFactory.create()
        composer.updateRememberedValue(created)
        rememberedSource = created
    }
    val interactionSource = rememberedSource as StateHolder
    composer.endReplaceableGroup()
    // Passing null as indication gives a click with no visual feedback.
    val clickable = this.clickable(interactionSource, null, enabled, onClick = onClick)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return clickable
}

@Deprecated(message = "Использовать invisibleClickable из uikit")
fun Modifier.invisibleClickableLocking(
    enabled: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(-961178724)
    val enabled = if ((defaultFlags and 1) != 0) true else enabled
    if (isTraceInProgress()) {
        traceEventStart(-961178724, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.invisibleClickableLocking (Modifier.kt:108)")
    }
    var rememberedScope = composer.rememberedValue()
    if (rememberedScope == Composer.Empty) {
        val value = ComposeCoroutineScopes.rememberScope(EmptyCoroutineContext, composer)
        val holder = ScopeHolder(value)
        composer.updateRememberedValue(holder)
        rememberedScope = holder
    }
    val coroutineScope = (rememberedScope as ScopeHolder).getScope()
    composer.startReplaceableGroup(525118927)
    var invisibleMutexState = composer.rememberedValue()
    if (invisibleMutexState == Composer.Empty) {
        val created = MutableStates.mutableState(MutexFactory.create())
        composer.updateRememberedValue(created)
        invisibleMutexState = created
    }
    val lockedState = invisibleMutexState as MutableState<Mutex>
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(525134182)
    var rememberedSource = composer.rememberedValue()
    if (rememberedSource == Composer.Empty) {
        val created = StateFactory.create()
        composer.updateRememberedValue(created)
        rememberedSource = created
    }
    val interactionSource = rememberedSource as StateHolder
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(525122567)
    val invalid = composer.changed(coroutineScope) or
        ((((changedFlags and 0x380) xor 0x180) > 256 && composer.changedInstance(onClick)) || (changedFlags and 0x180) == 256)
    var rememberedClick = composer.rememberedValue()
    if (invalid || rememberedClick == Composer.Empty) {
        val created = { invisibleLockedClick(coroutineScope, lockedState, onClick, 500L) }
        composer.updateRememberedValue(created)
        rememberedClick = created
    }
    val onClick2 = rememberedClick as () -> Unit
    composer.endReplaceableGroup()
    // Same lock scheme as the bounded variant but without indication; the mutex lives in its own
    // remembered state, separate from the bounded one.
    val clickable = this.clickable(interactionSource, null, enabled, onClick = onClick2)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return clickable
}

private fun invisibleLockedClick(
    coroutineScope: CoroutineScope,
    lockedState: MutableState<Mutex>,
    onClick: () -> Unit,
    lockMillis: Long,
) {
    // A click is ignored while the previous one still holds the lock
    if (!invisibleMutex(lockedState).isLocked()) {
        coroutineScope.launch(Dispatchers.getMain()) {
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

@Deprecated(message = "use shimmerPlaceholder", replaceWith = ReplaceWith(expression = "shimmerPlaceholder(shape = )", imports = ["ru.altavan.uikit.theme.widgets.shimmerPlaceholder"]))
fun Modifier.shimmerModifier(
    shape: CornerBasedShape,
    color: Long,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(297278838)
    // Bit 1 of defaultFlags means shape was omitted, giving 20 dp rounded corners; bit 2 means
    // color was omitted, resolved from the shimmer color resource.
    val shape: CornerBasedShape = if ((defaultFlags and 1) != 0) roundedCorner(Dp.of(20)) else shape
    val color = if ((defaultFlags and 2) != 0) ColorResources.colorResource(ColorIds.shimmer, composer, 0) else color
    if (isTraceInProgress()) {
        traceEventStart(297278838, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.shimmerModifier (Modifier.kt:138)")
    }
    // changedFlags and 0x3fe keeps only the change bits of shape and color, forwarded to
    // shimmerPlaceholder with no defaults since both are resolved here.
    val shimmerModifier = this.shimmerPlaceholder(shape, color, composer, changedFlags and 0x3fe, 0)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return shimmerModifier
}

@Deprecated(message = "Использовать defaultClickable из uikit")
fun Modifier.unboundedClickable(
    enabled: Boolean,
    onClick: () -> Unit,
    composer: Composer,
    changedFlags: Int,
    defaultFlags: Int,
): Modifier {
    composer.startReplaceableGroup(971026762)
    val enabled = if ((defaultFlags and 1) != 0) true else enabled
    if (isTraceInProgress()) {
        traceEventStart(971026762, changedFlags, -1, "ru.altavan.core_ui.compose.modifier.unboundedClickable (Modifier.kt:37)")
    }
    // Passing false here is the only difference from boundedClickable.
    val indication: ButtonElevation = ButtonDefaults.elevation(false)
    composer.startReplaceableGroup(-1474661520)
    var rememberedSource = composer.rememberedValue()
    if (rememberedSource == Composer.Empty) {
        val created = StateFactory.create()
        composer.updateRememberedValue(created)
        rememberedSource = created
    }
    val interactionSource = rememberedSource as StateHolder
    composer.endReplaceableGroup()
    val clickable = this.clickable(interactionSource, indication, enabled, onClick = onClick)
    if (isTraceInProgress()) {
        traceEventEnd()
    }
    composer.endReplaceableGroup()
    return clickable
}
