/*
 * Holds the title text style chosen for the welcome bottom content.
 */
package welcome.ui

import androidx.compose.ui.text.TextStyle

data class WelcomeScreenBottomConfig(
    val titleFont : TextStyle,
)
