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

/**
 * Full-size surface overlay with an 88dp rounded panel and a 44dp progress indicator, faded in and
 * out as visible changes.
 */
@Composable
fun PanelSpinner(
    modifier: Modifier = Modifier,
    visible: Boolean,
    delay: Boolean = true,
) {
    // The shown flag starts false and survives recomposition; with visible=true it may stay false
    // until the effect sets it. Visibility follows this flag, not visible directly, which lets the
    // delay apply only on show.
    val shown = remember { mutableStateOf(false) }
    AnimatedVisibility(visible = shown.value, enter = fadeIn(), exit = fadeOut()) {
        Box(
            modifier = modifier.fillMaxSize().background(LegacyColors.surface),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier.size(88.dp).background(LegacyColors.surface, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(44.dp), color = LegacyColors.accent)
            }
        }
    }
    // The effect restarts whenever visible changes, cancelling a pending delayed show if it turns
    // false first.
    LaunchedEffect(visible) {
        if (!visible) {
            shown.value = false
        } else {
            if (delay) {
                // If visible becomes false within 800 ms, the effect is cancelled before the flag
                // goes true, so brief loads never show the spinner.
                kotlinx.coroutines.delay(800L)
            }
            shown.value = true
        }
    }
}
