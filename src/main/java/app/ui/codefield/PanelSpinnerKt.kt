/*
 * Shows a full-size overlay with a centred progress indicator and fades it in and out. A
 * remembered Boolean, not visible itself, drives AnimatedVisibility, and a LaunchedEffect keyed on
 * visible copies each request into that state. If visible changes during the wait, the pending
 * show is cancelled.
 */
package app.ui.codefield

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import kotlinx.coroutines.delay as delayMillis

@Composable
fun PanelSpinner(
    modifier: Modifier = Modifier,
    visible: Boolean,
    delay: Boolean = true,
) {
    // Starts false, so on first composition the overlay stays absent until the effect runs, or
    // until 800ms pass when delay is true.
    val state = remember { mutableStateOf(false) }
    val shown = state.value
    AnimatedVisibility(shown, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier.fillMaxSize().background(LegacyColors.surfaceLight),
            contentAlignment = Alignment.Center,
        ) {
            // The 88dp card around the 44dp indicator leaves a 22dp margin on each side.
            Box(
                Modifier.size(88.dp).background(LegacyColors.surfaceLight, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(Modifier.size(44.dp), LegacyColors.accentColor)
            }
        }
    }
    // Only visible is a key, so changing delay alone does not restart the effect.
    LaunchedEffect(visible) {
        // shows the spinner, optionally after a short delay; hides it at once
        if (!visible) {
            state.value = false
        } else {
            if (delay) {
                // The coroutine delay is imported as delayMillis because the Boolean parameter
                // named delay would otherwise shadow it here.
                delayMillis(800L)
            }
            state.value = true
        }
    }
}
