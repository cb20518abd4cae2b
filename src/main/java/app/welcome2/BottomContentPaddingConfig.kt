package app.welcome2

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * The bottom content's configuration chosen by getBottomContentPaddingConfig: its bottom padding
 * and the title style WelcomeScreenBottomContent reads (compact on narrow screens or large fonts,
 * as in welcome.ui's getBottomContentPaddingConfig).
 */
data class BottomContentPaddingConfig(
    val bottomPadding: Dp,
    val titleStyle: TextStyle,
)
