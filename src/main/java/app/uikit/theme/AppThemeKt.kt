/*
 * Wraps content in the Material theme and, inside it, the Material 3 theme, giving each the app
 * typography's matching style set.
 */
package app.uikit.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import uikit.theme.AppTheme.appColors
import uikit.theme.AppTheme.typography as AppTypography

/**
 * The Material 3 color scheme is copied from the current one, so only the background changes and
 * every other color stays at its default.
 */
@Composable
public fun AppTheme(content: @Composable () -> Unit): Unit = MaterialTheme(
  typography = AppTypography.material,
) {
  // Material 3 theme nested inside the Material theme, with the app's background color.
  androidx.compose.material3.MaterialTheme(
    typography = AppTypography.material3,
    colorScheme = androidx.compose.material3.MaterialTheme.colorScheme.copy(
      background = appColors.palette.backgrounds.main,
    ),
    content = content,
  )
}
