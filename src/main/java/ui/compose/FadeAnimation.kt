/*
 * Wraps AnimatedVisibility so content fades in and out over a chosen duration, with FadeAnimation
 * passing the 300 ms default. The two transition builders stand alone and return slide-plus-fade
 * values for callers to use in their own animated containers.
 */
package ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

@Composable
fun FadeAnimatedVisibility(
    modifier: Modifier = Modifier,
    visible: Boolean,
    duration: Int = 300,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        modifier = modifier,
        visible = visible,
        enter = fadeIn(tween(duration)),
        exit = fadeOut(tween(duration)),
        content = content,
    )
}

fun fadeInTransition(): EnterTransition {
    // The declared type makes tween build an IntOffset spec for the slide, while the tween passed
    // to fadeIn infers Float on its own.
    val animationSpec: FiniteAnimationSpec<IntOffset> = tween()
    // The offset equals the full width, so a 400 px item starts at x = 400 and slides to 0 while
    // fading in.
    return slideInHorizontally(animationSpec) { it } + fadeIn(tween())
}

fun fadeOutTransition(): ExitTransition {
    val animationSpec: FiniteAnimationSpec<IntOffset> = tween()
    // Negating the width sends content out to the left, so a 400 px item ends at x = -400.
    return slideOutHorizontally(animationSpec) { -it } + fadeOut(tween())
}

/** Fades [content] in and out as [visible] changes, with the default duration. */
@Composable
fun FadeAnimation(
    visible: Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) = FadeAnimatedVisibility(visible = visible, content = content)
