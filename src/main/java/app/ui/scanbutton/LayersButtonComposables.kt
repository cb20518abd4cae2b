package app.ui.scanbutton

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme

/**
 * Holds the checked-state dot content so LayersButton can pass it to AnimatedVisibility as a ready
 * lambda.
 */
internal object LayersButtonComposables {
    // Dot drawn over the layers button while it is checked
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Canvas(modifier = Modifier) {
            // With no explicit radius or center, the circle fills the 12dp box the caller sizes.
            drawCircle(color = AppTheme.colors.accent.primary)
        }
    }
}
