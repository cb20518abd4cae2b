package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ui.compose.SystemBarsConfiguration

/**
 * Colours the status bar while the calling screen is shown; darkIcons asks for dark icons on it.
 */
@Composable
fun StatusBarColor(
    color: Color,
    darkIcons: Boolean,
) {
    SystemBarsConfiguration(statusBarColor = color, statusBarDark = darkIcons)
}
