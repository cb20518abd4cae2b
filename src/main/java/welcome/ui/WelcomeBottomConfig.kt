/*
 * Chooses the welcome screen's title text style from the current screen width and font scale, and
 * wraps it in a config.
 */
package welcome.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import uikit.theme.AppTheme

@Composable
fun getBottomContentPaddingConfig() : WelcomeScreenBottomConfig {
    val isSmallScreen = LocalConfiguration.current.screenWidthDp < 360
    // Both checks are strict: a 360dp width is not small, and a font scale of exactly 1.15 keeps
    // the regular title while 1.2 switches it to compact.
    val needIncreaseFontScale = LocalDensity.current.fontScale > 1.15
    // Narrow screens and enlarged fonts get the compact title style
    val titleFont = if (isSmallScreen || needIncreaseFontScale) {
        AppTheme.typography.titleCompact
    } else {
        AppTheme.typography.title
    }
    return WelcomeScreenBottomConfig(
        titleFont  = titleFont
    )
}
