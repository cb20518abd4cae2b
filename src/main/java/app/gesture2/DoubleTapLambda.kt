/*
 * Handles taps on a zoomable image. A single tap calls onSingleTap. A double tap toggles between a
 * 2.5x zoom aimed at the tapped point and the unzoomed view. Target values are written to the
 * shared scale and offset states first. Coroutines launched on the given scope then receive the
 * Animatables together with those states.
 */
package app.gesture2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DoubleTapLambda(
    private val scope: CoroutineScope,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offsetYAnim: Animatable<Float, AnimationVector1D>,
    private val onSingleTap: () -> Unit,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        // Half sizes are read once when detection starts, so they reflect the size at that moment.
        val halfWidth = pointerInputScope.size.width / 2f
        val halfHeight = pointerInputScope.size.height / 2f
        pointerInputScope.detectTapGestures(
            onDoubleTap = { tapOffset ->
                if (scale.floatValue < 2.5f) {
                    // Any scale below 2.5 jumps to exactly 2.5. For a 1000-wide view tapped at
                    // x=200, the x offset becomes 500 - 200 = 300, inside the ±500 clamp.
                    scale.floatValue = 2.5f
                    // Zoom towards the tapped point, clamped to half the view size
                    offset.value = Offset(
                        (halfWidth - tapOffset.x).coerceIn(-halfWidth, halfWidth),
                        (halfHeight - tapOffset.y).coerceIn(-halfHeight, halfHeight)
                    )
                    scope.launch(block = ResetAnimationCoroutine(scaleAnim, scale, offsetXAnim, offset, offsetYAnim))
                } else {
                    // At 2.5 or more, the offset and scale are reset to their rest values before
                    // the animations start.
                    offset.value = Offset.Zero
                    scale.floatValue = 1f
                    // The outer launch groups three children, so scale and both offset axes run
                    // concurrently.
                    scope.launch {
                        launch(block = ScaleSnapCoroutine2(scaleAnim, scale))
                        launch(block = OffsetXSnapCoroutine(offsetXAnim, offset))
                        launch(block = OffsetYSnapCoroutine(offsetYAnim, offset))
                    }
                }
            },
            onTap = { onSingleTap() }
        )
    }
}
