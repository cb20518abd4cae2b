/*
 * Gives a Compose Int Transition its keyframe spec; the segment is ignored, so every state change
 * plays the same curve.
 */
package app.welcome2

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.Composable

/**
 * Bounces the animated value from 26 up to 32 and back within 200 ms.
 */
internal object BottomIntAnimation :
    @Composable (Transition.Segment<Int>) -> FiniteAnimationSpec<Int> {
    @Composable
    override fun invoke(p1: Transition.Segment<Int>): FiniteAnimationSpec<Int> =
        keyframes {
            durationMillis = 200
            26 at 0
            // Keyframes interpolate linearly by default, so at 50 ms the value is 29.
            32 at 100
            26 at 200
        }
}
