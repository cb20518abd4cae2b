/*
 * Draws the splash logo centred in the enclosing Box and, 650 ms after it first appears, flips a
 * saved flag that drives a horizontal expand animation next to it. The flag starts false, is kept
 * by rememberSaveable, and is set only by ShowAfterDelay, which LaunchedEffect launches.
 */
package splash.mts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import resources.ResourceIds
import kotlinx.coroutines.delay
import uikit.theme.withTestId

@Composable
internal fun BoxScope.showLogo() {
    // Starts false so the enter animation has a hidden state to begin from; rememberSaveable keeps
    // the value across recreation, so a screen that was already revealed stays revealed.
    val isVisible = rememberSaveable { createVisibilityState() }

    // animateContentSize makes the row's width grow smoothly while the animated child expands, and
    // Alignment.Center keeps the growing row centred.
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .animateContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(ResourceIds.DrawableResources.drawableSplashLogo),
            null,
            modifier = Modifier.withTestId("MtsSplashLogo")
        )

        // Once isVisible turns true, this expands from its horizontal centre over 400 ms with
        // EaseInOut.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = expandHorizontally(
                animationSpec = tween(400, easing = EaseInOut),
                expandFrom = Alignment.CenterHorizontally
            )
        ) {
        }
    }

    // Reveals the animated part once, shortly after the logo is shown
    LaunchedEffect(Unit) { ShowAfterDelay(isVisible) }
}

private fun createVisibilityState(): MutableState<Boolean> {
    return mutableStateOf(false)
}

/**
 * Suspends on the LaunchedEffect coroutine; if the composable leaves composition during the 650 ms
 * delay, the coroutine is cancelled and the flag stays false.
 */
private suspend fun ShowAfterDelay(visibleState: MutableState<Boolean>) {
    delay(650)

    visibleState.value = true
}
