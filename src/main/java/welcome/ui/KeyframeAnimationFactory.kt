/*
 * Supplies one keyframe spec for an Int transition; the segment is never read, so every state
 * change plays the same curve, peaking at 100 ms.
 */
package welcome.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable

// Animates the value 26 -> 32 -> 26 over 200 ms.
internal object KeyframeAnimationFactory : @Composable (Transition.Segment<Int>) -> FiniteAnimationSpec<Int> {
    @Composable
    override fun invoke(segment: Transition.Segment<Int>): FiniteAnimationSpec<Int> {
        return keyframes {
            durationMillis = 200
            26 at 0
            32 at 100
            26 at 200
        }
    }
}
