/*
 * Handles pinch zoom and pan for one gallery image inside a pointer input block. Each gesture step
 * multiplies the stored scale by the zoom factor and clamps it, then moves the offset by the pan
 * times the new scale and clamps it to the overflow for that scale. Both values go into the shared
 * Compose state.
 */
package app.gesture2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pinch zoom and pan of one gallery image: the scale stays between 1 and 5, and the offset is kept
 * within the part of the enlarged image that lies outside the box's constraints.
 */
internal class TransformGestureCoroutine(
    private val constraintsScope: BoxWithConstraintsScope,
    private val scope: CoroutineScope,
    private val scale: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val scaleAnim: Animatable<Float, AnimationVector1D>,
    private val offsetXAnim: Animatable<Float, AnimationVector1D>,
    private val offsetYAnim: Animatable<Float, AnimationVector1D>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        pointerInputScope.detectTransformGestures { _, pan, zoom, _ ->
            val newScale = (getScaleValue(scale) * zoom).coerceIn(1f, 5f)
            setScaleValue(scale, newScale)
            // Half the extra size the scale adds: a maxWidth of 1000 at scale 3 gives 1000 × 2 / 2
            // = 1000, so x stays within ±1000, while at scale 1 both limits are 0 and the image
            // cannot move.
            val maxX = constraintsScope.constraints.maxWidth * (newScale - 1f) / 2f
            val maxY = constraintsScope.constraints.maxHeight * (newScale - 1f) / 2f
            val current = getOffsetValue(offset)
            setOffsetValue(
                offset,
                Offset(
                    (current.x + pan.x * newScale).coerceIn(-maxX, maxX),
                    (current.y + pan.y * newScale).coerceIn(-maxY, maxY),
                )
            )
            // The animatables jump to the new values without animating, so a later snap-back
            // animation starts from where the finger left the image.
            scope.launch {
                scaleAnim.snapTo(getScaleValue(scale))
                offsetXAnim.snapTo(getOffsetValue(offset).x)
                offsetYAnim.snapTo(getOffsetValue(offset).y)
            }
        }
    }
}
