/*
 * Defines two composable lambdas, where ThemedContent renders LaunchedLabel inside AppTheme so the
 * centered label picks up the app's themes.
 */
package app.uikit.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Placeholder screen content of the UI kit activity.
public val LaunchedLabel: @Composable () -> Unit = {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.Center,
    ) {
        // This is the androidx.compose.material Text, so its default style comes from the outer
        // MaterialTheme that AppTheme sets up.
        Text("Launched UIKIT Module")
    }
}

public val ThemedContent: @Composable () -> Unit = {
    AppTheme(LaunchedLabel)
}
