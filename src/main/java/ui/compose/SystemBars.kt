/*
 * Sets status and navigation bar colors through an accompanist system UI controller while the
 * composable stays in composition, then switches both bars to optional scrim colors when it
 * leaves. Navigation bar arguments default to the status bar ones.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import app.theme2.LegacyColors
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Black at 30% alpha; composited over opaque white it gives about (0.7, 0.7, 0.7).
 */
private val scrimColor: Color = Color(0f, 0f, 0f, 0.3f)

// Darkens a color by laying the translucent scrim over it.
private val defaultInsetsTransform: (Color) -> Color = { color -> scrimColor.compositeOver(color) }

@Composable
fun SystemBarsConfiguration(
    statusBarColor: Color = LegacyColors.defaultColor(),
    router: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = statusBarColor,
    statusBarDark: Boolean = true,
    navigationBarDark: Boolean = true,
    statusBarScrim: Color? = null,
    navigationBarScrim: Color? = statusBarScrim,
    transform: (Color) -> Color = defaultInsetsTransform,
) {
    // Keyed only on router, so the effect is disposed and rerun only when the controller changes;
    // new color arguments alone do not reapply.
    DisposableEffect(router) {
        router.setStatusBarColor(statusBarColor, statusBarDark)
        router.setNavigationBarColor(navigationBarColor, navigationBarDark, transformColorForLightContent = transform)
        // Applies the scrim colors, if given, once the configuration leaves the composition.
        onDispose {
            // Skipped entirely when statusBarScrim is null, leaving the bars as last set.
            statusBarScrim?.run {
                router.setStatusBarColor(this, statusBarDark)
                // Falls back to the status bar scrim when the navigation scrim is explicitly null.
                val background = navigationBarScrim ?: this
                router.setNavigationBarColor(background, navigationBarDark, transformColorForLightContent = transform)
            }
        }
    }
}

/**
 * Exposes the private scrim constant to callers outside this file.
 */
fun getScrimColor(): Color {
    return scrimColor
}
