package uikit.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ui.compose.SystemBarsConfiguration

/**
 * Colours the status and navigation bars while the calling screen is shown; darkIcons asks for
 * dark icons on both.
 */
@Composable
fun setSystemBarsColor(color: Color, navigationBarColor: Color = color, darkIcons: Boolean) {
    SystemBarsConfiguration(
        statusBarColor = color,
        navigationBarColor = navigationBarColor,
        statusBarDark = darkIcons,
        navigationBarDark = darkIcons,
    )
}
