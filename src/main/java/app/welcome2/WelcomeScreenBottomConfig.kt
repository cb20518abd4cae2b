/*
 * Bundles one Compose TextStyle for titles into an immutable data class.
 */
package app.welcome2

import androidx.compose.ui.text.TextStyle

data class WelcomeScreenBottomConfig(
    val titleFont: TextStyle,
)
