/*
 * Animates the switch between processing states: each new ProcessingState fades and springs in
 * while the previous one fades out, with the content drawn by ProcessingLoaderComposables.content.
 */
package ui.theme.widgets

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable

@Composable
public fun ProcessingLoader(state: ProcessingState) {
    // The incoming content waits 90 ms, the length of the fade-out, then fades in over 220 ms
    // while springing up from half size; a damping ratio of 0.3 makes it overshoot before it
    // settles.
    AnimatedContent(
        targetState = state,
        transitionSpec = {
            (fadeIn(animationSpec = tween(durationMillis = 220, delayMillis = 90))
                .plus(scaleIn(animationSpec = spring(dampingRatio = 0.3f, stiffness = 700f), initialScale = 0.5f)))
                .togetherWith(fadeOut(animationSpec = tween(durationMillis = 90)))
        },
        content = ProcessingLoaderComposables.content,
    )
}
