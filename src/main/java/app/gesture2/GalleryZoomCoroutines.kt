package app.gesture2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Zooming in on a double tap: the scale and both offsets animate together to the targets already
 * written into [scale] and [offset].
 */
internal class ResetAnimationCoroutine(
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val scale: MutableFloatState,
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offset: MutableState<Offset>,
    private val offsetYAnim: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { scaleAnim.animateTo(scale.floatValue) }
        scope.launch { offsetXAnim.animateTo(offset.value.x) }
        scope.launch { offsetYAnim.animateTo(offset.value.y) }
    }
}

/** Animates the scale back to the target in [scale]. */
internal class ScaleSnapCoroutine2(
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val scale: MutableFloatState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaleAnim.animateTo(scale.floatValue)
    }
}

/** Animates the horizontal offset back to the target in [offset]. */
internal class OffsetXSnapCoroutine(
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offset: MutableState<Offset>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offsetXAnim.animateTo(offset.value.x)
    }
}

/** Animates the vertical offset back to the target in [offset]. */
internal class OffsetYSnapCoroutine(
    private val offsetYAnim: Animatable<Float, AnimationVector1D>,
    private val offset: MutableState<Offset>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        offsetYAnim.animateTo(offset.value.y)
    }
}
